/*
 * Describes the autofill modifier to Compose. create builds an AutofillModifierNode from the two
 * values, and update writes new values into the existing node rather than building a new one.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.dormeria.lib.compose.modifiers

import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.node.ModifierNodeElement

internal data class AutofillModifierElement(
  private val autofill: Autofill?,
  private val autofillNode: AutofillNode,
) : ModifierNodeElement<AutofillModifierNode>() {
  override fun create() = AutofillModifierNode(autofill, autofillNode)

  override fun update(node: AutofillModifierNode) {
    node.autofill = autofill
    node.autofillNode = autofillNode
  }
}
