package app.booking

import com.dormeria.lib.api.v1.models.ApiRideResponse
import java.time.Instant
import java.time.LocalDate

/**
 * A series of rides booked from one base ride, with the outcome for each of its dates.
 */
data class EldeZo(
    val id: String,
    val baseRideId: String,
    val additionalDates: List<LocalDate>,
    val processingFinishedAt: Instant?,
    val rides: List<ApiRideResponse>,
    val results: List<EldeZoItem>,
) {
    /**
     * The outcome for one date of the series: whether the ride was created and booked.
     */
    data class EldeZoItem(
        val dateConfirmed: Boolean,
        val from: LocalDate,
        val to: String?,
        val routeSpecificId: Boolean?,
        val price: String?,
        val currency: Boolean?,
        val state: String?,
    )
}
