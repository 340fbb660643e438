/*
 * Models the ride details screen as Ready, carrying its display texts, group flag, ride options
 * and a driver note with its editing flag, or as the field-less Loading and Empty states.
 */
package location2

import model.RideOption
import model2.DriverNote
import text.ref.ErrorMessage

interface RideDetailsViewState {
    data class Ready(
        val origin: ErrorMessage,
        val destination: ErrorMessage,
        val time: ErrorMessage,
        val passenger: ErrorMessage,
        val showGroup: Boolean,
        val rideOptions: List<RideOption>,
        val driverNote: DriverNote,
        val isEditingDriverNote: Boolean
    ) : RideDetailsViewState

    data object Loading : RideDetailsViewState
    data object Empty : RideDetailsViewState
}
