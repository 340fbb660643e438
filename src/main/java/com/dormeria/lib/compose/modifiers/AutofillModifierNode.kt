package com.dormeria.lib.compose.modifiers

import F0.s_2

import H0.h_2
import H0.t_2

import i0.i_2

import n0.l_2

/**
 * Passes focus changes and the window bounds of the node on to [autofill].
 */
internal class AutofillModifierNode(
  var autofill: j0.d_2?,
  var autofillNode: j0.h_2,
) : i_2.c_2(), t_2, h_2, n0.b_2 {
  override fun k1(focusState: l_2) {
    // Focus changes are ignored while autofillNode.d() returns null.
    if (autofillNode.d() == null) {
      return
    }
    when {
      // Either branch is skipped when autofill is null.
      focusState.b() -> autofill?.a(autofillNode)
      else -> autofill?.b(autofillNode)
    }
  }

  override fun w(coordinates: s_2) {
    autofillNode.g(F0.t_2.c(coordinates))
  }
}
