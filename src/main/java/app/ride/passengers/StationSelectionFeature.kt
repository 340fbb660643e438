package app.ride.passengers

import app.R
import app.booking.toStation
import app.feature.Feature
import app.ride.display.NavigationEffect
import app.ride.display.RideState
import xg.b_2
import xg.i_2

internal class StationSelectionFeature : Feature {

    override fun register(knot: b_2) {
        knot.registerPrime {
            changes {
                     reduce<StationAction.StationClicked> { change ->
                         if (this is RideState.Ready) {
                             val solution = rideData.bookedSolution
                             // Stops are checked as departure then arrival per hop, so a station
                             // that ends one hop and starts the next matches the earlier hop's
                             // arrival and its time.
                             val location = solution?.hops?.flatMap { listOf(it.departure, it.arrival) }?.firstOrNull {
                                 it.stationId == change.stationId
                             }
                             // No booked solution, no stop with that id, or a stop without a
                             // station gives a null effect.
                             b(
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
                             // Any state other than Ready gets a null effect here.
                             i_2.a_2(this, null)
                         }
                     }
            }
        }
    }

    sealed class StationAction {
        data class StationClicked(val stationId: String) : StationAction()
    }
}
