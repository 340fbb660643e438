package app.insets

import android.app.Activity
import android.app.Dialog
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.R
import android.view.View
import android.view.Window

/**
 * Enables edge-to-edge mode for given Activity.
 */
fun Activity.enableEdgeToEdge() {
  window.applyWindowFlags()
}

/**
 * Enables edge-to-edge mode for given Dialog.
 *
 * @precondition The dialog must be attached to window.
 */
fun Dialog.enableEdgeToEdge() {
  // Throws IllegalStateException if the dialog has no window yet.
  requireWindow().applyWindowFlags()
}

private fun Window.applyWindowFlags() {
  when {
    // API 30 and up use setDecorFitsSystemWindows; older versions fall back to layout flags, ORed
    // in so that existing flags are kept.
    SDK_INT >= R ->
      setDecorFitsSystemWindows(false)
    else ->
      decorView.run { systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN }
  }
}

/** @precondition This must be called when attached to window. */
fun Dialog.requireWindow(): Window = checkNotNull(window) { "Call this function when attached to window only. Window is not attached to: $this" }
