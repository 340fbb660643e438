package com.dormeria.lib.compose.modifiers

import H0.r_2

import i0.i_2

import o0.h_2
import o0.m_2

import p0.d1_2
import p0.m0_2
import p0.v0_2

import r0.f_2

import u.F_2
import u.j_2

/**
 * While [predicate] returns true, draws a black rectangle and then an animated
 * gradient of [gradientColor] over the content.
 */
internal class LoadingShimmerNode(
  gradientColor: v0_2,
  predicate: () -> Boolean,
) : i_2.c_2(), r_2 {
  var gradientColor = gradientColor
  var predicate = predicate

  private val colors = listOf(
    gradientColor.n(0.67f),
    gradientColor.n(0.34f),
    gradientColor.n(0.67f),
  )

  private val progress = u.b_2.b(0f, 0f, 2, null)

  override fun U1() {
    Rh.i_2.d(K1()) {
      val spec = j_2.e(j_2.j(1000, 0, F_2.c(), 2, null), null, 0, 6, null)
      progress.f(1f, spec)
    }
  }

  override fun c(scope: r0.c_2) = scope.run {
    // Runs before the predicate check, so it happens on every draw.
    D1()
    if (!predicate()) return@run
    // The end point scales with progress, for example 200 and 100 at 0.5 give (100, 75).
    val brush = m0_2.a(
      d1_2.b(
        h_2.a(0f, 0f),
        h_2.a(
          m_2.g(scope.e()) * progress.m(),
          m_2.i(scope.e()) * 1.5f * progress.m(),
        ),
        colors,
        null,
        0,
        24,
        null,
      ),
    )
    // Filled first so the gradient is drawn on top of it.
    f_2.E1(scope, v0_2.b.h(), 0, 0, 0f, null, null, 0, 126, null)
    f_2.m0(scope, brush, 0, 0, 0f, null, null, 0, 126, null)
  }
}
