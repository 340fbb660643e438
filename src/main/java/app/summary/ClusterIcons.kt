/*
 * Turns marker artwork into map BitmapDescriptors. A point of interest's type picks a drawable,
 * which is drawn into a bitmap at its intrinsic size. Clusters instead use an inflated layout:
 * each factory inflates one binding up front and returns a lambda that reuses that same root and
 * TextView. Every call writes the count into the text, then passes the root to snapshotView.
 * Because the views are shared, each call overwrites the previous text, so calls must run one
 * after another on the thread that owns the views.
 */
package app.summary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.R
import app.databinding.ClusterIconBinding
import app.databinding.LargeClusterIconBinding
import app.map.viewport.PointOfInterest
import app.mapper.snapshotView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Returns null when ContextCompat.getDrawable yields no drawable for resId, so callers need a
 * fallback icon.
 */
internal fun Context.createDrawableIcon(@DrawableRes resId: Int): BitmapDescriptor? =
    drawableToDescriptor(resId)

/**
 * The when has no else branch, so each new PoiType value must get a drawable here or the code
 * stops compiling; OTHER maps to the generic marker.
 */
internal val PointOfInterestClusterItem.iconResourceFor: Int
    get() = when (type) {
        PointOfInterest.PoiType.DRUGSTORE -> R.drawable.ic_marker_drugstore
        PointOfInterest.PoiType.COFFEE -> R.drawable.ic_marker_coffee
        PointOfInterest.PoiType.WINEBAR -> R.drawable.ic_marker_winebar
        PointOfInterest.PoiType.RESTAURANT -> R.drawable.ic_marker_restaurant
        PointOfInterest.PoiType.HOSPITAL -> R.drawable.ic_marker_hospital
        PointOfInterest.PoiType.GROCERYSTORE -> R.drawable.ic_marker_groceries
        PointOfInterest.PoiType.HOTEL -> R.drawable.ic_marker_hotel
        PointOfInterest.PoiType.STATION -> R.drawable.ic_marker_station
        PointOfInterest.PoiType.TRAM -> R.drawable.ic_marker_tram
        PointOfInterest.PoiType.BUS -> R.drawable.ic_marker_bus
        PointOfInterest.PoiType.TRAIN -> R.drawable.ic_marker_train
        PointOfInterest.PoiType.SHARING_STATION -> R.drawable.ic_marker_sharing_station
        PointOfInterest.PoiType.OTHER -> R.drawable.ic_marker_marker
    }

private fun Context.drawableToDescriptor(@DrawableRes resId: Int): BitmapDescriptor? =
    ContextCompat.getDrawable(this, resId)?.let {
        // Drawable.draw paints only inside its bounds, so without this the bitmap would stay
        // blank.
        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        // The drawable must have a positive intrinsic width and height, since createBitmap rejects
        // sizes of zero or below; ARGB_8888 keeps the transparent area around the marker shape.
        val bitmap = Bitmap.createBitmap(
            it.intrinsicWidth,
            it.intrinsicHeight,
            Bitmap.Config.ARGB_8888,
        )
        it.draw(Canvas(bitmap))

        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

/**
 * The returned function captures root and clusterNumber, so every icon it makes comes from the
 * same two views.
 */
fun createClusterIconFactory(
    root: View,
    clusterNumber: TextView,
): (Int) -> BitmapDescriptor = { count ->
    renderClusterIcon(clusterNumber, root, count)
}

private fun renderClusterIcon(
    clusterNumber: TextView,
    root: View,
    count: Int,
): BitmapDescriptor {
    // Counts outside 1..9 are shown as "9+", so a cluster of 25 and one of 0 both read "9+".
    clusterNumber.text = "$count".takeIf { count in 1..9 } ?: "9+"
    // The snapshot is taken after the text is set, so the image shows this call's count.
    return root.snapshotView()
}

/**
 * Each call inflates a new binding, so keep the returned function and reuse it rather than calling
 * this for every cluster.
 */
internal fun rememberClusterIcon(context: Context): (Int) -> BitmapDescriptor {
    val binding = ClusterIconBinding.inflate(LayoutInflater.from(context))
    return createClusterIconFactory(binding.root, binding.clusterNumber)
}

internal fun rememberLargeClusterIcon(context: Context): (Int) -> BitmapDescriptor {
    val binding = LargeClusterIconBinding.inflate(LayoutInflater.from(context))
    return createClusterIconFactory(binding.root, binding.clusterNumber)
}
