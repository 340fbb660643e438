package com.dormeria.lib.compose.modifiers

import H0.V_2

import p0.v0_2

internal data class LoadingShimmerModifierElement(
  private val gradientColor: v0_2,
  private val predicate: () -> Boolean,
) : V_2<LoadingShimmerNode>() {
  override fun e() = LoadingShimmerNode(gradientColor, predicate)

  /**
   * Copies gradientColor and predicate onto an existing node rather than making one.
   */
  override fun j(node: LoadingShimmerNode) {
    node.gradientColor = gradientColor
    node.predicate = predicate
  }
}
