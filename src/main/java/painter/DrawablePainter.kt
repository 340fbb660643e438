/*
 * Wraps an Android Drawable as a Compose Painter that draws it onto the native canvas at the draw
 * area's size and passes alpha, color filter and layout direction on to it. Redraws come from a
 * state counter that the drawable's invalidation callback bumps; the same callback also refreshes
 * the intrinsic size. The callback is attached, and an Animatable started, in onRemembered, then
 * detached in onForgotten or onAbandoned. Runnables the drawable schedules go through one
 * main-looper Handler.
 */
package painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.roundToInt

/**
 * A [Painter] which draws an Android [drawable] via a [Canvas].
 */
class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {
  /**
   * onDraw reads this, so each increment from invalidateDrawable makes Compose redraw.
   */
  private var invalidateCount by mutableStateOf(0)
  /**
   * This is Size.Unspecified when either intrinsic dimension is negative.
   */
  private var size by mutableStateOf(drawable.intrinsicSizeOf())

  /**
   * Lazy, so every remember cycle attaches the same callback instance.
   */
  private val callback by lazy {
    object : Drawable.Callback {
      override fun invalidateDrawable(d: Drawable) {
        invalidateCount++
        size = drawable.intrinsicSizeOf()
      }

      override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        mainHandler.postAtTime(what, time)
      }

      override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        mainHandler.removeCallbacks(what)
      }
    }
  }

  init {
    // Update the drawable's bounds to match the intrinsic size
    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
      drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
  }

  override fun applyAlpha(alpha: Float): Boolean {
    // Maps 0..1 to 0..255: 0.5 gives 127.5, which rounds to 128, and out-of-range values are
    // clamped.
    drawable.alpha = alpha.times(255).roundToInt().coerceIn(0, 255)
    return true
  }

  override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
    drawable.colorFilter = colorFilter?.asAndroidColorFilter()
    return true
  }

  override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
    // The drawable's own result is returned as whether the direction was applied.
    return drawable.setLayoutDirection(
      when (layoutDirection) {
        LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
        LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
      }
    )
  }

  override val intrinsicSize: Size
    get() = size

  override fun DrawScope.onDraw() {
    drawIntoCanvas { canvas ->
      // Reading this ensures we will re-draw if an invalidation happens
      invalidateCount

      // This size is the DrawScope's, so the drawable fills the draw area: 99.6 by 50.2 gives
      // bounds of 100 by 50.
      drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

      try {
        // The finally block restores the canvas even if draw throws, so the drawable's canvas
        // changes don't leak.
        canvas.save()
        drawable.draw(canvas.nativeCanvas)
      } finally {
        canvas.restore()
      }
    }
  }

  override fun onRemembered() {
    if (drawable is Animatable) {
      // The callback is set before setVisible and start, so the first invalidations and scheduled
      // frames reach this painter.
      drawable.callback = callback
      drawable.setVisible(true, true)
      drawable.start()
    } else {
      drawable.callback = callback
      drawable.setVisible(true, true)
    }
  }

  override fun onAbandoned() = onForgotten()

  override fun onForgotten() {
    if (drawable is Animatable) {
      // The animation stops before the callback is cleared, while its unschedule calls can still
      // reach the handler.
      drawable.stop()
      drawable.setVisible(false, false)
      drawable.callback = null
    } else {
      drawable.setVisible(false, false)
      drawable.callback = null
    }
  }
}

/**
 * It is created on first use and shared by every painter's callback.
 */
private val mainHandler by lazy(LazyThreadSafetyMode.NONE) {
  Handler(Looper.getMainLooper())
}

private fun Drawable.intrinsicSizeOf(): Size = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
  Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
} else {
  Size.Unspecified
}
