package cluster

import android.view.View
import app.booking.model2.ProductMarker
import app.mapper.snapshotView as snapshot
import com.google.android.gms.maps.model.BitmapDescriptor

/** The view drawn into a marker icon. */
internal fun snapshotView(view: View): BitmapDescriptor = view.snapshot()

/** A selected product's marker is drawn in the selection colours. */
internal val ProductMarker.selected: Boolean get() = isSelected
