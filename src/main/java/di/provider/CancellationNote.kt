/*
 * Optional cancellation message, public transport link and analytics event; each defaults to null.
 */
package di.provider

import android.net.Uri
import app.analytics.events.Trackable
import text.ref.ErrorMessage

internal data class CancellationNote(
    val message: ErrorMessage? = null,
    val publicTransportUri: Uri? = null,
    val analyticsEvent: Trackable? = null,
)
