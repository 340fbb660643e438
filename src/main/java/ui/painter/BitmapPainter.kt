/*
 * Draws a bitmap, or a region of it, scaled to whatever size the Painter base class hands it, with
 * the whole image as the default region. The constructor checks the source region once. Alpha and
 * color filter are taken over by this painter rather than by a base-class layer, and filter
 * quality can be changed after construction. Equality and hashing cover the image, region and
 * filter quality, but not alpha or color filter.
 */
package ui.painter

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/**
 * A [Painter] that draws an [ImageBitmap] into the provided bounds. translating the canvas
 * as necessary
 *
 * @param image The bitmap image to draw into the associated drawing area
 * @param srcOffset Optional offset for the bitmap drawing, defaulted to [IntOffset.Zero]
 * @param srcSize Optional intrinsic size of the bitmap drawing, defaulted to the width and
 * height of the image
 */
internal class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height),
) : Painter() {
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null

    private var filterQuality: FilterQuality = FilterQuality.Low

    /**
     * Computed at construction, so a bad offset or size throws IllegalArgumentException at once;
     * for example, srcSize 200x100 on a 150x100 image fails.
     */
    private val validatedSize: IntSize = validateSrcSize(srcOffset, srcSize)

    private fun validateSrcSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        require(
            srcOffset.x >= 0 &&
                    srcOffset.y >= 0 &&
                    srcSize.width >= 0 &&
                    srcSize.height >= 0 &&
                    srcSize.width <= image.width &&
                    srcSize.height <= image.height
        )
        return srcSize
    }

    override val intrinsicSize: Size
        get() = validatedSize.toSize()

    /**
     * Returning true tells the base class the alpha is handled here, so it draws without a save
     * layer.
     */
    override fun onApplyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    /**
     * Rounds the destination to whole pixels, stretching srcSize to fit; for example, a 99.6 by
     * 50.4 scope draws into 100 by 50.
     */
    override fun DrawScope.onDraw() {
        val width = Math.round(size.width)
        val height = Math.round(size.height)
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(width, height),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Takes effect on the next onDraw, and changing it also changes equals and hashCode.
     */
    fun setFilterQuality(filterQuality: FilterQuality) {
        this.filterQuality = filterQuality
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=$srcOffset, srcSize=$srcSize, " +
                "filterQuality=$filterQuality)"
    }
}
