/*
 * Builds Android Geocoder instances for a given context and locale.
 */
package app.di5

import android.content.Context
import android.location.Geocoder

import java.util.Locale

class GeocoderFactory {

    fun createGeocoder(context: Context, locale: Locale) = Geocoder(context, locale)
}
