package app.estimate

import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError
import app.rides.EldeZoBookingState.Ongoing.Series
import RideEnums.RideState
import com.dormeria.lib.api.v1.models.ApiEldeZoResponse

/** Maps the ride series list: a series still under way, and a bootstrap failure. */
object EldeZoMapper {

fun toOngoingEldeZo(response: ApiEldeZoResponse): Set<Series> {
    return response.findOngoingEldeZo()
}

// Yields the series itself as soon as one of its rides matches, otherwise nothing.
private fun ApiEldeZoResponse.findOngoingEldeZo(): Set<Series> {
    return buildSet {
        if (rides.any { it.state != RideState.DROPPED_OFF && it.state != RideState.CANCELLED }) {
            add(Series(id))
        } else {
            // Returning from buildSet's lambda skips building and gives an empty set.
            return emptySet()
        }
    }
}

fun toEldeZoResult(error: BootstrapError): EldeZoState.Failure {
    return error.toEldeZoFailure()
}

private fun BootstrapError.toEldeZoFailure(): EldeZoState.Failure {
    // The ApiError branch comes first, so Intercepted, being an ApiError, always keeps the API
    // message; the next branch never matches.
    return when (this) {
        is BootstrapError.Api -> EldeZoState.Failure(message)
        is BootstrapError.Api.Intercepted -> EldeZoState.Failure(null)
        BootstrapError.Connectivity -> EldeZoState.Failure(null)
        BootstrapError.Generic -> EldeZoState.Failure(null)
    }
}
}
