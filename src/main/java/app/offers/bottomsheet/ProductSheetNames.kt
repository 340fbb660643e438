package app.offers.bottomsheet

// The product sheet under the name that the sheet router (location2.BookingSheetRouter) gives it; the graph's
// ProductContentModelFactory builds it under the class name.
typealias ProductSelectionBinder = ProductContentModel
