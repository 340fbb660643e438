/*
 * Stores one measure pass of a lazy list: the items, content padding, viewport offsets, first and
 * last items, and scroll state. NumberRequestState members, including the width and height behind
 * viewportSize, come from measureResult by delegation. scrollBy can apply a small scroll in place
 * by shifting every item's offset and updating scrollOffset, remainingScrollOffset and
 * canScrollForward. It returns false when it cannot, and then nothing has been changed.
 */
package lazylist

import coroutines.CoroutineScope
import geometry.IntSize
import gestures.Orientation
import iteminfo.ItemsInfo
import kotlin.math.min
import measure.NumberRequestState

internal class LazyListMeasureResult(
    override val items: List<ApiService>,
    override val beforeContentPadding: Int,
    override val afterContentPadding: Int,
    override val mainAxisViewportSize: Int,
    override val orientation: Orientation,
    override val viewportStartOffset: Int,
    override val viewportEndOffset: Int,
    override val reverseLayout: Boolean,
    override val firstVisibleItemScrollOffset: Int,
    val firstItem: ApiService?,
    val lastItem: ApiService?,
    scrollOffset: Float,
    remainingScrollOffset: Int,
    canScrollForward: Boolean,
    override val visibleItems: ItemsInfo,
    private val measureResult: NumberRequestState,
    beforeScroll: Boolean,
    private val visibleItemsAfterPrefetch: List<ApiService> = emptyList(),
    private val extraItems: List<ApiService> = emptyList(),
    private val scope: CoroutineScope,
) : ApiResult, NumberRequestState by measureResult {
    private val beforeScroll: Boolean = beforeScroll

    var scrollOffset: Float = scrollOffset
        private set

    var remainingScrollOffset: Int = remainingScrollOffset
        private set

    var canScrollForward: Boolean = canScrollForward
        private set

    override val viewportSize get() = IntSize(width, height)

    // Negated start offset of the viewport.
    override val viewportStartPadding: Int
        get() = -viewportStartOffset

    /**
     * A null firstItem counts as index 0. The value is true when the first item is past index 0 or
     * some scroll offset remains.
     */
    val hasItemsToPlace: Boolean
        get() = (firstItem?.index ?: 0) != 0 || remainingScrollOffset != 0

     fun scrollBy(delta: Int): Boolean {
        val visibleItemsSize = beforeContentPadding + afterContentPadding

        // Here visibleItemsSize is the sum of the two paddings. For example, paddings of 10 and 20
        // give 30. With remainingScrollOffset 5 and delta 10, the result would be -5, which is
        // outside 0 until 30, so the method returns false.
        if (
            beforeScroll ||
            items.isEmpty() ||
            firstItem == null ||
            (remainingScrollOffset - delta) !in 0 until visibleItemsSize
        ) return false

        // For example, delta 3 over a size of 30 gives a fraction of 0.1. If scrollOffset is 0.2,
        // nextFraction becomes 0.1.
        val fraction = if (visibleItemsSize != 0) delta / visibleItemsSize.toFloat() else 0f
        val nextFraction = scrollOffset - fraction

        // The in-place path needs a lastItem and a nextFraction strictly between -0.5 and 0.5. The
        // local firstItem and lastItem shadow the properties and are taken from the items list.
        if (lastItem != null && !(nextFraction >= 0.5f || nextFraction <= -0.5f)) {
            val firstItem = items.first()
            val lastItem = items.last()
            // For a negative delta, both edge distances must exceed -delta. For a positive delta,
            // both distances from the viewport offsets must exceed delta.
            val canScrollBackward =
                if (delta < 0) {
                    min(
                        firstItem.offset + visibleItemsSize - viewportStartOffset,
                        lastItem.offset + visibleItemsSize - viewportEndOffset
                    ) > -delta
                } else {
                    min(
                        viewportStartOffset - firstItem.offset,
                        viewportEndOffset - lastItem.offset
                    ) > delta
                }

            // All three item lists shift by the same delta, which keeps their offsets consistent
            // with each other. canScrollForward only changes from false to true, and only for a
            // positive delta.
            if (canScrollBackward) {
                scrollOffset -= fraction
                remainingScrollOffset -= delta
                items.forEach { it.scrollBy(delta) }
                visibleItemsAfterPrefetch.forEach { it.scrollBy(delta) }
                extraItems.forEach { it.scrollBy(delta) }
                if (!canScrollForward && delta > 0) {
                    canScrollForward = true
                }

                return true
            }
        }

        return false
    }
}
