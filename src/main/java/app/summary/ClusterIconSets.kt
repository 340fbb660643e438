package app.summary

import android.content.Context
import com.google.android.gms.maps.model.BitmapDescriptor

/** The badge of a cluster of points of interest, showing how many it holds. */
internal fun pointOfInterestIcons(context: Context): (Int) -> BitmapDescriptor = rememberClusterIcon(context)

/** The badge of a cluster of stations: the large one. */
internal fun stationIcons(context: Context): (Int) -> BitmapDescriptor = rememberLargeClusterIcon(context)
