package app.deeplink

import android.content.Intent
import app.destination.Destination

/** Turns an intent into the destination it links to, or null when it is not a link it knows. */
interface DeepLinkParser {
    suspend fun parse(intent: Intent): Destination?
}
