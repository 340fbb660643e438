/*
 * Handles station clicks. In a Ready ride, it searches the booked solution's hops for a departure
 * or arrival at the clicked station. It then emits a navigation effect to that station's details,
 * using the default title, the stop's time and the schedule check turned on.
 */
package app.ride.passengers

import knot.FeatureKnot
import app.R
import app.booking.toStation
import app.feature.Feature
import app.ride.display.NavigationEffect
import app.ride.display.RideState
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.Effect

internal class StationSelectionFeature : Feature {

    override fun register(knot: FeatureKnot) {
        knot.registerPrime<Any, Any> {
            changes {
                     reduce<StationAction.StationClicked> { change ->
                         if (this is RideState.Ready) {
                             val solution = rideData.bookedSolution
                             // Each hop adds its departure and then its arrival, so the earliest
                             // matching stop wins. For example, with hops A→B and B→C, clicking B
                             // matches the first hop's arrival and uses that time.
                             val location = solution?.hops?.flatMap { listOf(it.departure, it.arrival) }?.firstOrNull {
                                 it.stationId == change.stationId
                             }
                             next(
                                 this,
                                 location?.station?.let {
                                     NavigationEffect(
                                         NavigateToStationDetailsSignal(
                                             it.toStation(),
                                             R.string.station_details_default_title,
                                             location.time,
                                             checkSchedulers = true
                                         )
                                     )
                                 }
                             )
                         } else {
                             // Non-Ready states keep the state and carry no action.
                             Effect.WithAction(this, null)
                         }
                     }
            }
        }
    }

    /**
     * The clicked id is compared to each stop's stationId by plain string equality.
     */
    sealed class StationAction {
        data class StationClicked(val stationId: String) : StationAction()
    }
}
