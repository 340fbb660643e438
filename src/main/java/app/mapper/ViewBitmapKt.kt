/*
 * Renders a view offscreen into a bitmap for use as a map marker icon.
 */
package app.mapper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

fun View.snapshotView(): BitmapDescriptor {
    // Measuring before layout is required, so that the bitmap and the layout both use the view's
    // own wanted size.
    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(spec, spec)
    val b =
        Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    layout(0, 0, measuredWidth, measuredHeight)
    draw(Canvas(b))
    return BitmapDescriptorFactory.fromBitmap(b)
}
