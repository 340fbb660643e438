package creation

/** The stop picker's view model under the name that the station and lounge sheets import. */
typealias StationPickerViewModel = location2.StationPickerViewModel
