/*
 * Picks one scrollable region from a Compose semantics tree and offers it to Android scroll
 * capture as a ScrollCaptureTarget, while tracking whether a capture session is running.
 * onLanreVan collects candidates, sorts them, and wraps the last one in a LanreVanHandler that
 * gets a scope built from the caller's coroutine context and this controller as its listener. The
 * listener callbacks onStarted and onEnded flip a Compose state flag that isEnabled reads.
 */
package app.lanrevan

import android.graphics.Point
import android.view.ScrollCaptureTarget
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.unit.roundToIntRect
import java.util.function.Consumer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

internal class LanreVanController : LanreVanHandler.Listener {

    /**
     * Held in Compose state so that composables reading isEnabled recompose when a session starts
     * or ends.
     */
    private val enabled: MutableState<Boolean> = mutableStateOf(false)

    val isEnabled: Boolean
        get() = enabled.value

    private fun setEnabled(value: Boolean) {
        enabled.value = value
    }

    override fun onStarted() {
        setEnabled(true)
    }

    override fun onEnded() {
        setEnabled(false)
    }

    fun onLanreVan(
        view: View,
        semanticsOwner: SemanticsOwner,
        coroutineContext: CoroutineContext,
        consumer: Consumer<ScrollCaptureTarget>,
    ) {
        val list = mutableVectorOf<ScrollItem>()
        collectScrollCandidates(
            semanticsOwner.unmergedRootSemanticsNode,
            onCandidate = list::add,
        )

        // Sorts ascending by priority, then by viewport height. For example, with two candidates
        // of equal priority and heights 300 and 800, the 800 one ends up last and is the one
        // chosen.
        list.sortWith(
            compareBy<ScrollItem>(
                { it.priority },
                { it.viewportBounds.height },
            ),
        )

        // After sorting, the last candidate is the one that gets captured.
        val item = list.lastOrNull() ?: return
        // A new scope is made on each call from the context the caller passes in.
        val scope = CoroutineScope(coroutineContext)

        val callback = LanreVanHandler(
            item.node,
            item.viewportBounds,
            scope,
            this,
        )

        // The target's rect is the candidate's layout bounds in root coordinates, rounded to whole
        // pixels, and its position is the viewport's top-left corner.
        val bounds = item.coordinates.boundsInRoot()
        val position = item.viewportBounds.topLeft
        val scrollTarget = ScrollCaptureTarget(
            view,
            bounds.roundToIntRect().toAndroidRect(),
            Point(
                position.x,
                position.y,
            ),
            callback,
        )

        // Scrolling is limited to the viewport bounds, not the full layout bounds used above.
        scrollTarget.setScrollBounds(
            item.viewportBounds.toAndroidRect(),
        )

        consumer.accept(scrollTarget)
    }
}
