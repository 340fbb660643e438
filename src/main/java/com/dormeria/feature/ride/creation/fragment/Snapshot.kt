/*
 * Camera zoom, camera target and finger distance recorded when a pinch begins.
 */
package com.dormeria.feature.ride.creation.fragment

import com.google.android.gms.maps.model.LatLng

internal data class Snapshot(
    val zoom: Float,
    val latLng: LatLng,
    val distance: Float
)
