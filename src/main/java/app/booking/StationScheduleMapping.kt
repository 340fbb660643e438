package app.booking

import app.booking.resources.TransportIcon
import com.dormeria.lib.api.v1.models.ApiLocation
import enums.TransportType

/**
 * The time of a stop as the ride gives it: a window when it shows two display times, one time when
 * it has one, else missing (also when the window ends before it starts).
 */
fun mapTimeSelection(location: ApiLocation?): TimeSelection {
    val times = location?.displayTimes.orEmpty()
    return when {
        times.size >= 2 && !times.last().isBefore(times.first()) -> TimeSelection.Range(times.first(), times.last())
        times.size >= 2 -> TimeSelection.MissingOrFaulty
        times.size == 1 -> TimeSelection.Single(times.first())
        location?.time != null -> TimeSelection.Single(location.time)
        else -> TimeSelection.MissingOrFaulty
    }
}

/** The icons of a station's transport types, in their order. */
fun List<TransportType>.toIconResources(): List<Int> = map { it.publicTransportIcon }

/** The icon of a public-transport departure. */
val TransportType.publicTransportIcon: Int
    get() = when (this) {
        TransportType.BUS -> TransportIcon.BUS
        TransportType.UNDERGROUND -> TransportIcon.UNDERGROUND
        TransportType.TRAIN_SUBURBAN_TRAIN -> TransportIcon.TRAIN_SUBURBAN
        TransportType.TRAM -> TransportIcon.TRAM
        TransportType.TRAIN_REGIONAL -> TransportIcon.TRAIN_REGIONAL
        TransportType.TRAIN_LONG_DISTANCE -> TransportIcon.TRAIN_LONG_DISTANCE
        TransportType.UNSUPPORTED -> TransportIcon.FALLBACK
    }
