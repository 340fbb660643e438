/*
 * Display model for one ride offer: ready-made texts for times, fare, changes, durations and
 * transports, the hops to show, and an optional tracking event.
 */
package app.booking.model2

import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import app.analytics.events.Trackable
import text.ref.ErrorMessage

data class RideOffer(
    val id: String,
    val startTimeText: ErrorMessage,
    val endTimeText: ErrorMessage,
    val fareText: ErrorMessage,
    val changeNumText: ErrorMessage,
    val durationText: ErrorMessage,
    val walkDurationText: ErrorMessage,
    val hopsTransportNames: ErrorMessage,
    val hopsToDisplay: List<Hop>,
    val remainingHopsText: ErrorMessage?,
    val trackEvent: Trackable?,
) {
    /**
     * One leg shown in the offer: its transport mode, optional name, icon and color.
     */
    data class Hop(
        val transportMode: ApiOfferedSolution.Hop.TransportMode,
        val transportName: ErrorMessage?,
        val transportTypeIcon: Int,
        val transportTypeColor: Int,
    )
}
