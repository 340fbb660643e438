/*
 * Draws a loading shimmer over content. After drawing the content, each draw pass checks
 * predicate, and when it returns true paints black and then a three-stop gradient whose end point
 * follows progress. The progress animation starts on attach in the node's coroutine scope and
 * loops from 0 to 1 every second.
 */
package com.dormeria.lib.compose.modifiers

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import kotlinx.coroutines.launch

/**
 * While [predicate] returns true, draws a black rectangle and then an animated
 * gradient of [gradientColor] over the content.
 */
internal class LoadingShimmerNode(
  gradientColor: Color,
  predicate: () -> Boolean,
) : Modifier.Node(), DrawModifierNode {
  var gradientColor = gradientColor
  var predicate = predicate

  /**
   * The middle stop is more transparent than the two ends, so a fainter band sits between two
   * stronger ones.
   */
  private val colors = listOf(
    gradientColor.copy(alpha = 0.67f),
    gradientColor.copy(alpha = 0.34f),
    gradientColor.copy(alpha = 0.67f),
  )

  private val progress = Animatable(0f)

  override fun onAttach() {
    coroutineScope.launch {
      // Each 1000 ms linear run goes from 0 to 1 and then restarts, so animateTo keeps running
      // while the node is attached.
      val spec = infiniteRepeatable<Float>(tween(1000, 0, LinearEasing))
      progress.animateTo(1f, spec)
    }
  }

  override fun ContentDrawScope.draw() {
    drawContent()
    if (!predicate()) return
    // The end point scales with progress. At 0.5 on a 200 by 100 area it is (100, 75).
    val brush = Brush.linearGradient(
      colors,
      Offset(0f, 0f),
      Offset(size.width * progress.value, size.height * 1.5f * progress.value),
    )
    // The opaque black fully covers the content drawn above, so the content is hidden while the
    // shimmer shows.
    drawRect(Color.Black)
    drawRect(brush)
  }
}
