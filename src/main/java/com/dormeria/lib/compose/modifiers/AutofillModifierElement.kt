package com.dormeria.lib.compose.modifiers

import H0.V_2

import j0.h_2

internal data class AutofillModifierElement(
  private val autofill: j0.d_2?,
  private val autofillNode: h_2,
) : V_2<AutofillModifierNode>() {
  override fun e() = AutofillModifierNode(autofill, autofillNode)

  /**
   * Copies both fields onto an existing node instead of building a new one.
   */
  override fun j(node: AutofillModifierNode) {
    node.autofill = autofill
    node.autofillNode = autofillNode
  }
}
