package app.base

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** The camera shows all of [value]. */
data class Bounds(val value: LatLngBounds) : UtilityBase()

/** The camera centres on [value]. */
data class Point(val value: LatLng) : UtilityBase()
