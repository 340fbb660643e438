package location2

import app.booking.model.Address2
import app.booking.model2.BookingState
import app.map.viewport.LocationAddress
import geo.GeoPoint

/** The point of a pin still waiting for its address (a raw address); null once it has one. */
internal fun Address2?.toGeoPoint(): GeoPoint? = SolutionUpdates.getSelectedArea(this)

/** The step with [address] in place of the raw pin at its point (SolutionUpdates.applyStepChange). */
internal fun BookingState.withNewLocation(address: LocationAddress.DetailedAddress): BookingState =
    SolutionUpdates.applyStepChange(this, address)
