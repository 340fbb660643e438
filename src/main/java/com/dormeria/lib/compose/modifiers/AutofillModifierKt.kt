/*
 * Appends an AutofillModifierElement, so the modified layout reports its focus and window bounds
 * to the given autofill.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.dormeria.lib.compose.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode

fun Modifier.autofill(
  autofill: Autofill?,
  autofillNode: AutofillNode,
) = this.then(AutofillModifierElement(autofill, autofillNode))
