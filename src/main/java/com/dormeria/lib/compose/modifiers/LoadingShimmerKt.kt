/*
 * Clips to shape, which defaults to 4 dp rounded corners, before adding the shimmer element, so
 * the shimmer is drawn only inside that shape.
 */
package com.dormeria.lib.compose.modifiers

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

fun Modifier.loadingShimmer(
  gradientColor: Color,
  shape: Shape = RoundedCornerShape(4.dp),
  predicate: () -> Boolean,
): Modifier = clip(shape)
  .then(LoadingShimmerModifierElement(gradientColor, predicate))
