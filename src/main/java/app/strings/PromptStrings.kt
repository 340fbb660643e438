package app.strings

import app.R

/** String resources that the places setup and the referral prompt read. */
object PromptStrings {
    /** The Google Maps / Places API key of the build (res/values/ride.xml). */
    @JvmField val google_maps_key: Int = R.string.google_maps_key

    /** The app's name, which the referral prompt's share message names. */
    @JvmField val appName: Int = R.string.app_name
}
