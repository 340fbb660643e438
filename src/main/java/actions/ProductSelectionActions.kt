package actions

import app.booking.model2.Product
import app.booking.model2.ProductMarker
import app.ride.booking.ListFilter
import app.ride.booking.StringAction
import app.ride.booking.VehicleAction

// The product selection's (location2.ProductSelectionFeature's) actions under the names it takes them by.

/** Whether the product selection button is shown for the booking step (the product list's check). */
typealias ShouldShowProductSelectionButtonAction = VehicleAction

/** Saves the product of the given id as the selected one. */
typealias UpdateSelectedProductAction = StringAction

/** The products' areas as markers on the map, the one of the given id selected. */
typealias GenerateProductAreaMapMarkersAction = ListFilter<Product, ProductMarker>
