/*
 * Sealed set of user actions from the booking sheet: six taps that carry no data, plus two change
 * events, one with a ride option and its new value and one with an optional driver note.
 */
package app.offers.bottomsheet

import app.booking.model.RideOption

sealed interface BookingSheetEvent {
    data object Origin : BookingSheetEvent
    data object Destination : BookingSheetEvent
    data object Time : BookingSheetEvent
    data object Passenger : BookingSheetEvent
    data object Continue : BookingSheetEvent
    data object DriverNote : BookingSheetEvent
    /**
     * The value is typed Any, so the option is the only guide to how a receiver should read it.
     */
    data class RideOptionChanged(
        val option: RideOption,
        val value: Any,
    ) : BookingSheetEvent
    data class DriverNoteChanged(
        val note: String?,
    ) : BookingSheetEvent
}
