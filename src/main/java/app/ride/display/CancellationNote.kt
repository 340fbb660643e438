/*
 * Holds a cancellation message plus an optional public transport link and an optional analytics
 * event, both null by default.
 */
package app.ride.display

import app.analytics.events.Trackable
import android.net.Uri
import androidx.compose.runtime.Immutable
import text.ref.ErrorMessage

@Immutable
data class CancellationNote(
    val message: ErrorMessage,
    val publicTransportUri: Uri? = null,
    val analyticsEvent: Trackable? = null,
)
