package com.dormeria.lib.compose.modifiers

import G.g_2

import b1.h_2

import i0.i_2

import p0.g1_2
import p0.v0_2

/**
 * The shape is applied first, and the shimmer element is chained after it.
 */
fun i_2.loadingShimmer(
  gradientColor: v0_2,
  shape: g1_2 = g_2.c(h_2.h(4)),
  predicate: () -> Boolean,
): i_2 = m0.e_2.a(this, shape)
  .g(LoadingShimmerModifierElement(gradientColor, predicate))
