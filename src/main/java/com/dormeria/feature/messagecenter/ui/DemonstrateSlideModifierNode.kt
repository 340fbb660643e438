package com.dormeria.feature.messagecenter.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

internal class DemonstrateSlideModifierNode(var enabled: Boolean, var onFinished: () -> Unit) : Modifier.Node(), LayoutModifierNode {

    /**
     * Horizontal offset in pixels, starting at 0 so the content stays unshifted until the slide
     * begins.
     */
    private val offsetAnimatable = Animatable(0f)

    override fun onAttach() {
        if (!enabled) return

        // This scope is cancelled when the node detaches, so onFinished never fires if detached
        // mid-slide.
        coroutineScope.launch {
            delay(2000L)
            offsetAnimatable.animateTo(
                targetValue = -172f,
                animationSpec = spring(stiffness = Spring.StiffnessLow),
            ) {
                // This block runs after every frame, not just at the end.
                onReachedStart(-172f, offsetAnimatable)
            }
        }
    }

    private fun onReachedStart(target: Float, offsetAnimatable: Animatable<Float, AnimationVector1D>) {
        // we need to be careful with infinite loops here as this method is called right after every tick
        // therefore we compare to the target value which the animation ensures exactly matches after a finished tick
        @Suppress("CascadingCall") if (offsetAnimatable.value == target) coroutineScope.launch {
            offsetAnimatable.animateTo(
                targetValue = 0f,
                animationSpec = spring(stiffness = Spring.StiffnessLow),
            ) {
                onReachedEnd(offsetAnimatable)
            }
        }
    }

    /**
     * onFinished fires only after the return slide settles exactly at 0.
     */
    private fun onReachedEnd(offsetAnimatable: Animatable<Float, AnimationVector1D>) {
        // we need to be careful with infinite loops here as this method is called right after every tick
        // therefore we compare to the target value which the animation ensures exactly matches after a finished tick
        if (offsetAnimatable.value == 0f) onFinished()
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            placeWithOffset(placeable)
        }
    }

    private fun PlacementScope.placeWithOffset(placeable: Placeable) {
        // The value is read during placement, so each frame re-places without remeasuring. It is
        // rounded to whole pixels: -171.6 becomes -172.
        placeable.place(offsetAnimatable.value.roundToInt(), 0)
    }
}
