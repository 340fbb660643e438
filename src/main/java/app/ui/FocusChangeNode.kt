/*
 * A modifier node holding a coordinates callback. Invoking it runs this node's callback, then
 * walks each ancestor with the same key, so every nested handler gets the same coordinates or
 * null.
 */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.findNearestAncestor

internal class FocusChangeNode(
    private var callback: (LayoutCoordinates?) -> Unit
) : Modifier.Node(), TraversableNode {
    companion object NodeKind

    override val traverseKey: Any = NodeKind

    fun invokeCallback(coordinates: LayoutCoordinates?) {
        callback.invoke(coordinates)
        findNearestAncestor()?.invokeCallback(coordinates)
    }
}
