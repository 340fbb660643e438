package app.insets

import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.ViewGroup
import android.view.Window
import android.widget.Space
import androidx.core.view.ScrollingView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.base.viewmodel.isNightMode

class WindowInsetsFitter(private val window: Window) {

  /**
   * Set only here: a light status bar is wanted when the context is not in night mode.
   */
  private var lightStatusBar: Boolean = !window.context.isNightMode()

  private fun View.applyEdges(
    config: FitConfig,
    scope: FitConfigScope
  ) = when (config) {
    // Each branch registers a listener on the view that setEdges was called on and re-applies the
    // edges on every insets dispatch.
    FitConfig.Top -> listenForInsets(scope.view) { target, insets, android ->
      applyTopEdges(scope, target, insets, android)
    }
    FitConfig.Bottom -> listenForInsets(scope.view) { target, insets, android ->
      applyBottomEdges(scope, target, insets, android)
    }
    FitConfig.TopBottom -> listenForInsets(scope.view) { target, insets, android ->
      applyTopBottomEdges(scope, target, insets, android)
    }
    FitConfig.None -> Unit
  }

  private fun View.applyTopEdges(
    scope: FitConfigScope,
    target: View,
    insets: WindowInsetsCompat,
    android: AndroidInsets
  ): WindowInsetsCompat {
    applyClipToPadding(scope.clipToPadding)
    // A Space gets its height set to the inset; any other view gets padding on top of its initial
    // padding.
    return when (this) {
      is Space -> target.applyTopInsetHeight(insets)
      else -> target.applyTopInsetPadding(android, insets)
    }
  }

  private fun View.applyBottomEdges(
    scope: FitConfigScope,
    target: View,
    insets: WindowInsetsCompat,
    android: AndroidInsets
  ): WindowInsetsCompat {
    applyClipToPadding(scope.clipToPadding)
    return when (this) {
      is Space -> target.applyBottomInsetHeight(insets)
      else -> target.applyBottomInsetPadding(android, insets)
    }
  }

  private fun View.applyTopBottomEdges(
    scope: FitConfigScope,
    target: View,
    insets: WindowInsetsCompat,
    android: AndroidInsets
  ): WindowInsetsCompat {
    // This check runs inside the listener, so the error is thrown when insets are dispatched, not
    // when setEdges is called.
    check(this !is Space) { "Space cannot fit both Top and Bottom edges." }
    applyClipToPadding(scope.clipToPadding)
    return target.applyTopBottomInsetPadding(android, insets)
  }

  // Sets or clears the light status bar flag so that it matches lightStatusBar.
  fun syncLightStatusBar() = window.decorView.run {
    // Infix "and" binds tighter than ">", so this tests the masked flag bit.
    val isNowLight = systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR > 0
    if (lightStatusBar != isNowLight) {
      // Only the light status bar bit changes; all other visibility flags are kept.
      systemUiVisibility =
        if (lightStatusBar) systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
  }

  /** Asks for a new insets dispatch, so the views fitted so far get their edges now. */
  fun applyInsets() = ViewCompat.requestApplyInsets(window.decorView)

  /** Fits [view] to the edges that [config] picks (fit, for callers that hand a function). */
  fun applyTo(view: View, config: (FitConfigScope) -> FitConfig) = fit(view) { config(this) }

  /** Same as applyInsets. */
  fun start() = applyInsets()

  /** Same as applyInsets, once every fit is registered. */
  fun applyFits() = applyInsets()

  /** Same as applyFits: applies the fits registered so far. */
  fun apply() = applyInsets()

  /** Same as applyFits. */
  fun install() = applyInsets()

  /** Same as applyFits: applies the fits registered so far. */
  fun finish() = applyInsets()

  /** Fits [view] to the edges chosen by block (setEdges for callers that name the view). */
  fun fit(view: View, block: FitConfigScope.() -> FitConfig) = view.setEdges(block)

  // Fits this view to the edges chosen by block; scrolling view groups stop clipping to padding.
  fun View.setEdges(block: FitConfigScope.() -> FitConfig) {
    // Scrolling view groups stop clipping so content can scroll under the padded area; null leaves
    // other views untouched.
    val clipToPadding =
      if (this is ScrollingView && this is ViewGroup) false else null
    val scope = FitConfigScope(this, clipToPadding)
    applyEdges(block(scope), scope)
  }
}
