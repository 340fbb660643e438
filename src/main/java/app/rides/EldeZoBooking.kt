/*
 * Holds one booked ride series: its id, extra dates, endpoints, product and the series options
 * offered.
 */
package app.rides

import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiProduct

data class EldeZoBooking(
    val seriesId: String,
    val additionalDates: List<String>,
     val origin: ApiLocation,val destination: ApiLocation,
    val product: ApiProduct,
    val moreOptions: Set<EldeZoBookingState.Ongoing.Series>
)
