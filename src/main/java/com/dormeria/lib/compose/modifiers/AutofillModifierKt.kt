package com.dormeria.lib.compose.modifiers

import i0.i_2

import j0.h_2

/**
 * autofill may be null; the node then ignores focus changes.
 */
fun i_2.autofill(
  autofill: j0.d_2?,
  autofillNode: h_2,
) = this.g(AutofillModifierElement(autofill, autofillNode))
