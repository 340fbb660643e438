package app.booking

import com.dormeria.lib.api.v1.models.ApiLocation
import java.time.Instant

/** The time of a stop as the ride screens show it: a single time, a window, or none. */
object HopTimeMapper {
    /** A stop's display times: two make a window, one a single time; else its planned time. */
    fun map(location: ApiLocation?): TimeSelection {
        val times = location?.displayTimes.orEmpty()
        return when {
            times.size >= 2 -> TimeSelection.Range(times.first(), times.last())
            times.size == 1 -> TimeSelection.Single(times.single())
            else -> toTimeSelection(location?.time)
        }
    }

    fun toTimeSelection(time: Instant?): TimeSelection =
        if (time == null) TimeSelection.MissingOrFaulty else TimeSelection.Single(time)

    /** The time of a hop's stop, as [map] reads it. */
    fun toTimeSelection(location: ApiLocation?): TimeSelection = map(location)
}

fun ApiLocation?.toTimeSelection(): TimeSelection = HopTimeMapper.map(this)

/** The time a window of times is counted from (an itinerary hop's minutes): its start. */
val TimeSelection.Range.referenceTime: Instant get() = start
