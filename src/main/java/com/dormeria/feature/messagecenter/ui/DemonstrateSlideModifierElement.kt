/*
 * Modifier element for the slide demonstration: it builds the node on first use, and Compose uses
 * its equality to decide when to push new values into an existing node.
 */
package com.dormeria.feature.messagecenter.ui

import androidx.compose.ui.node.ModifierNodeElement

internal class DemonstrateSlideModifierElement(private val enabled: Boolean, private val onFinished: () -> Unit) : ModifierNodeElement<DemonstrateSlideModifierNode>() {

    override fun create() = DemonstrateSlideModifierNode(enabled, onFinished)

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + onFinished.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DemonstrateSlideModifierElement) return false

        if (enabled != other.enabled) return false
        // Lambdas compare by identity, so a callback created anew on each recomposition makes the
        // elements unequal and triggers update.
        if (onFinished != other.onFinished) return false

        return true
    }

    override fun toString(): String = "DemonstrateSlideModifierElement(enabled=$enabled, onFinished=$onFinished)"

    /**
     * Only swaps the fields on the existing node; its attach-time animation is not started again.
     */
    override fun update(node: DemonstrateSlideModifierNode) {
        node.enabled = enabled
        node.onFinished = onFinished
    }
}
