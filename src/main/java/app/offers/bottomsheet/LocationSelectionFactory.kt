package app.offers.bottomsheet

import app.booking.Lounge
import location2.StationPickerViewModel

/** The graph's module for the pickup and destination sheets: one lounge sheet each, over the stop picker. */
class LocationSelectionFactory {
    fun createDepartureState(viewModel: StationPickerViewModel) = LocationSelectionState(viewModel, Lounge.Departure)

    fun createArrivalState(viewModel: StationPickerViewModel) = LocationSelectionState(viewModel, Lounge.Arrival)
}
