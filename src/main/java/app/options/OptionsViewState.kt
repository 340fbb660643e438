package app.options

import app.drivernote.DriverNoteState
import app.rideoptions.RideOption
import text.ref.ErrorMessage

/**
 * The options sheet (app.offers.bottomsheet.OptionsContent) of the ride-creation options step: nothing off that
 * step, a progress while the step's ride is being created, else the step's route, time, passengers, ride options
 * and driver note.
 */
sealed interface OptionsViewState {
    data object Hidden : OptionsViewState

    data object Loading : OptionsViewState

    data class Ready(
        val origin: ErrorMessage,
        val destination: ErrorMessage,
        val time: ErrorMessage,
        val passengers: ErrorMessage,
        val hasChildPassengers: Boolean,
        val rideOptions: List<RideOption>,
        val driverNote: DriverNoteState,
        val isEditingDriverNote: Boolean,
    ) : OptionsViewState
}

/** The note's text to edit: empty until one is written. */
fun driverNoteText(note: DriverNoteState): String = (note as? DriverNoteState.Filled)?.text.orEmpty()
