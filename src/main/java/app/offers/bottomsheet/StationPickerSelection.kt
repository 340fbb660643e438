package app.offers.bottomsheet

import app.map.viewport.LocationAddress
import creation.StationPickerViewModel
import location2.Refreshable

/** The station the wheel shows becomes the picked place, as a place picked on the map does. */
internal fun StationPickerViewModel.selectStation(station: LocationAddress.DetailedAddress) = setLocation(station)

/** The sheet's close button: the screen's view model (BookingScreenDelegate) dismisses the step as a back press does. */
internal fun StationPickerViewModel.close() {
    (this as? Refreshable)?.dismiss()
}

/** A station's name as the wheel shows it. */
internal val LocationAddress.DetailedAddress.name: String get() = locationName
