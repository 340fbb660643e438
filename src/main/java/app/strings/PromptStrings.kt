package app.strings

import app.R

/** String resources that the places setup reads. */
object PromptStrings {
    /** The Google Maps / Places API key of the build (res/values/ride.xml). */
    @JvmField val google_maps_key: Int = R.string.google_maps_key
}
