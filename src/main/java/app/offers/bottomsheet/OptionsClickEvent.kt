package app.offers.bottomsheet

import app.rideoptions.RideOption

/** Taps and edits on the options sheet (OptionsContent). */
sealed interface OptionsClickEvent {
    data object OriginClicked : OptionsClickEvent
    data object DestinationClicked : OptionsClickEvent
    data object TimeClicked : OptionsClickEvent
    data object PassengersClicked : OptionsClickEvent
    data object DriverNoteClicked : OptionsClickEvent

    /** The request button: the offers for the step's ride. */
    data object ContinueClicked : OptionsClickEvent

    /** [value] is of the option's own type (a Boolean, an Int or a String). */
    data class RideOptionChanged(val option: RideOption, val value: Any) : OptionsClickEvent

    /** The driver note's editor closed: saved with [note], or cancelled (null). */
    data class DriverNoteChanged(val note: String?) : OptionsClickEvent
}
