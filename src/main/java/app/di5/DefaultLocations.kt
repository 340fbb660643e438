package app.di5

import geo.GeoPoint

/** Where the map starts when nothing else is known ([DefaultLocation]). */
fun defaultLocation(): GeoPoint = DefaultLocation.getLocation()
