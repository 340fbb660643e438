/*
 * A MapView that notifies onTouch on every ACTION_DOWN passing through interception.
 */
package com.dormeria.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.MapView

class MapViewTouchable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : MapView(
    context,
    attrs,
    defStyleAttr
) {
    var onTouch: (() -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            onTouch?.invoke()
        }

        // The superclass result is returned unchanged, so the callback never alters how the map
        // handles touches.
        return super.onInterceptTouchEvent(ev)
    }
}
