@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.dormeria.lib.compose.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.node.GlobalPositionAwareModifierNode

/**
 * Passes focus changes and the window bounds of the node on to [autofill].
 */
internal class AutofillModifierNode(
  var autofill: Autofill?,
  var autofillNode: AutofillNode,
) : Modifier.Node(), FocusEventModifierNode, GlobalPositionAwareModifierNode {
  override fun onFocusEvent(focusState: FocusState) {
    // Focus changes are ignored while the node has no bounds yet.
    if (autofillNode.boundingBox == null) {
      return
    }
    when {
      // Either branch is skipped when autofill is null.
      focusState.isFocused -> autofill?.requestAutofillForNode(autofillNode)
      else -> autofill?.cancelAutofillForNode(autofillNode)
    }
  }

  override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
    autofillNode.boundingBox = coordinates.boundsInWindow()
  }
}
