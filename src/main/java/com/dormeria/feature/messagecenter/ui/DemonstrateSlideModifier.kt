/*
 * Extension that adds the slide demonstration node element to a modifier chain.
 */
package com.dormeria.feature.messagecenter.ui

import androidx.compose.ui.Modifier

internal fun Modifier.demonstrateSlide(enabled: Boolean, onFinished: () -> Unit) = then(DemonstrateSlideModifierElement(enabled, onFinished))
