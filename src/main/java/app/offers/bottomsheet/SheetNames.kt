package app.offers.bottomsheet

// The sheets under the names that the sheet router (location2.BookingSheetRouter) gives them; the graph's
// factories build them under the class names.
typealias PrebookingSheetBinder = StationPickerContentModel
typealias LoungeSelectionBinder = LocationSelectionState
