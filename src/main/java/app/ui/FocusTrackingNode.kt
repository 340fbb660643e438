/*
 * Tracks focus for its element and reports to the nearest FocusChangeNode ancestor. It sends
 * coordinates when focus is gained or the element moves while focused, and null when focus is lost
 * or the coordinates detach.
 */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.findNearestAncestor

internal class FocusTrackingNode : Modifier.Node(), TraversableNode, GlobalPositionAwareModifierNode {
    companion object NodeKind

    override val traverseKey: Any
        get() = NodeKind
    override val shouldAutoInvalidate: Boolean
        get() = active

    private var focused = false
    private var active = false
    private var layoutCoordinates: LayoutCoordinates? = null

    private fun findParentCallback():
            FocusChangeNode? {
        if (!isAttached) {
            // callbacks must be preformed while attached
            return null
        }
        // Searching by FocusChangeNode's key skips other tracking nodes on the way up.
        return findNearestAncestor(FocusChangeNode.NodeKind) as? FocusChangeNode
    }

    private fun notifyParent() {
        // Nothing is reported until coordinates exist and are still attached. If focus comes
        // before the first positioning, the report waits for onGloballyPositioned.
        layoutCoordinates?.takeIf { it.isAttached }?.let { findParentCallback()?.invokeCallback(it) }
    }

    fun setFocused(focus: Boolean) {
        // Setting the same focus state again is ignored, so each real change produces one report.
        if (focus == focused) return
        if (!focus) {
            findParentCallback()?.invokeCallback(null)
        } else {
            notifyParent()
        }
        focused = focus
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // Stored so it can be reported once focus is set later
        this.layoutCoordinates = coordinates
        if (!focused) return
        if (coordinates.isAttached) {
            notifyParent()
        } else {
            // Coordinates that detach while the element is focused are reported as null, just as a
            // loss of focus would be.
            findParentCallback()?.invokeCallback(null)
        }
    }
}
