package app.insets

import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/**
 * Listens for window insets applied to [target] and passes them to [block], together with the
 * padding this view had when the listener was attached.
 */
fun View.listenForInsets(target: View, block: (target: View, insets: WindowInsetsCompat, android: AndroidInsets) -> WindowInsetsCompat) = attachInsetsListener(target, block)

/** Applies clipToPadding when [shift] is set; this view must then be a ViewGroup. */
fun View.applyClipToPadding(shift: Boolean?) {
  // A null shift means no change, and any view type is then allowed.
  shift ?: return
  // Throws IllegalStateException for any view that is not a ViewGroup.
  if (this !is ViewGroup) error("'clipToPadding' can only be applied to a ViewGroup, actual view: $this")
  clipToPadding = shift
}

fun View.applyTopBottomInsetPadding(android: AndroidInsets, insets: WindowInsetsCompat) = padTopBottom(android, insets)

fun View.applyBottomInsetHeight(insets: WindowInsetsCompat) = matchBottomInsetHeight(insets)

fun View.applyBottomInsetPadding(android: AndroidInsets, insets: WindowInsetsCompat) = padBottom(android, insets)

fun View.applyTopInsetHeight(insets: WindowInsetsCompat) = matchTopInsetHeight(insets)

fun View.applyTopInsetPadding(insets: AndroidInsets, target: WindowInsetsCompat) = padTop(insets, target)

/** Adds the top and bottom insets to the initial padding. */
private fun View.padTopBottom(
  insets: AndroidInsets,
  target: WindowInsetsCompat
) = target.also {
  // Based on the padding captured at attach, so repeated dispatches never stack. For example, top
  // padding 8 and m() 24 give 32 every time.
  setPadding(
    insets.left,
    insets.top + it.systemWindowInsetTop,
    insets.right,
    insets.bottom + it.systemWindowInsetBottom
  )
}

/** Sets the view height to the bottom inset. */
private fun View.matchBottomInsetHeight(target: WindowInsetsCompat) = target.also {
  // Layout params are updated only when the height differs, which avoids a relayout on every
  // dispatch.
  if (height != it.systemWindowInsetBottom) updateLayoutParams { height = it.systemWindowInsetBottom }
}

/** Adds the bottom inset to the initial padding. */
private fun View.padBottom(
  insets: AndroidInsets,
  target: WindowInsetsCompat
) = target.also {
  setPadding(insets.left, insets.top, insets.right, insets.bottom + it.systemWindowInsetBottom)
}

/** Sets the view height to the top inset. */
private fun View.matchTopInsetHeight(target: WindowInsetsCompat) = target.also {
  if (height != it.systemWindowInsetTop) updateLayoutParams { height = it.systemWindowInsetTop }
}

/** Adds the top inset to the initial padding. */
private fun View.padTop(
  insets: AndroidInsets,
  target: WindowInsetsCompat
) = target.also {
  setPadding(insets.left, insets.top + it.systemWindowInsetTop, insets.right, insets.bottom)
}

private fun View.attachInsetsListener(
  target: View,
  block: (View, WindowInsetsCompat, AndroidInsets) -> WindowInsetsCompat
) {
  // Padding is captured once, before any insets are applied, so each dispatch starts from the
  // original values.
  val padding = AndroidInsets(paddingLeft, paddingTop, paddingRight, paddingBottom)
  // A view holds one such listener, so this replaces any earlier one on target.
  ViewCompat.setOnApplyWindowInsetsListener(target) { _, insets ->
    block(this, insets, padding)
  }
  // A request made while detached is not dispatched, so it waits for the attach.
  if (isAttachedToWindow) {
    ViewCompat.requestApplyInsets(this)
  } else addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
      // Removed first, so the request is made on the first attach only.
      view.removeOnAttachStateChangeListener(this)
      ViewCompat.requestApplyInsets(view)
    }

    override fun onViewDetachedFromWindow(view: View) {
      // No-op.
    }
  })
}

/**
 * The Rect only holds four padding values: left, top, right and bottom.
 */
typealias AndroidInsets = Rect
