/*
 * Turns ride-state wrappers carrying a station details signal into a triple of station, title
 * message and freshness flag. A helper sends a station click action.
 */
package app.ride.passengers

import app.booking.Station
import app.common.navigation.filterMap
import app.ride.status.RideStateWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import text.ref.ErrorMessage

internal fun Observable<RideStateWrapper<Any>>.stationDetailsStream(): Observable<Triple<Station,
    ErrorMessage, Boolean>> {
    // Other payloads yield null. The flag is true only when checkSchedulers is set and isFresh
    // accepts the schedule URL, the wrapper's current time and the signal time. When
    // checkSchedulers is false, isFresh is never called.
    return filterMap {
        when (val payload = it.payload) {
            is NavigateToStationDetailsSignal ->
                Triple(
                    payload.station,
                    ErrorMessage.fromResource(payload.titleRes),
                    payload.checkSchedulers && isFresh(
                        payload.station.publicTransportScheduleUrl,
                        it.now,
                        payload.time,
                    )
                )
            else -> null
        }
    }
}

/**
 * The id is matched by StationSelectionFeature against the booked hops' departure and arrival
 * station ids.
 */
internal fun Consumer<Any>.navigateToStation(stationId: String) {
    accept(StationSelectionFeature.StationAction.StationClicked(stationId))
}
