/*
 * Builds a LoadingShimmerNode from the colour and predicate. On update it writes new values into
 * the existing node, so the node's running animation carries on.
 */
package com.dormeria.lib.compose.modifiers

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement

internal data class LoadingShimmerModifierElement(
  private val gradientColor: Color,
  private val predicate: () -> Boolean,
) : ModifierNodeElement<LoadingShimmerNode>() {
  override fun create() = LoadingShimmerNode(gradientColor, predicate)

  override fun update(node: LoadingShimmerNode) {
    node.gradientColor = gradientColor
    node.predicate = predicate
  }
}
