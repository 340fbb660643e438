/*
 * Holds one schedule row's display values; the adapter shows nullable fields as empty text.
 */
package ride.stations.schedules

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

internal data class ScheduleItem(
    @param:DrawableRes val icon: Int,
    val scheduledDeparture: String,
    val currentDeparture: String?,
    @param:ColorRes val currentTimeColor: Int?,
    val name: String,
    val direction: String,
    val platform: String?,
)
