package app.mapper

import app.booking.model2.BookingState
import app.booking.model2.RideData
import app.map.viewport.LocationAddress
import geo.GeoPoint

/**
 * The step functions of RouteSteps.kt and MapStateKt.kt in the call form that the ride-creation
 * features (location2) use: the step is passed in rather than being the receiver.
 */

fun unwrapPlan(step: BookingState): BookingState? = step.unwrapPlan()

fun unconfirmAll(step: BookingState): BookingState.BookingTime = step.unconfirmAll()

fun createRideDetailsState(step: BookingState.Booking, rideData: RideData) = step.createRideDetailsState(rideData)

fun getStartCoordinate(step: BookingState): GeoPoint? = step.getStartCoordinate()

fun getEndCoordinate(step: BookingState): GeoPoint? = step.getEndCoordinate()

fun getStartLocation(step: BookingState): LocationAddress? = step.getStartLocation()

fun getEndLocation(step: BookingState): LocationAddress? = step.getEndLocation()

/** The step a back press returns to ([unwrapPlan]); null at the first step. */
fun previousStep(step: BookingState): BookingState? = step.unwrapPlan()

/**
 * Back from a booking to the offers it was chosen from, with the ride's [offer] data; without the
 * options the offers were requested with, the planning step the booking came from ([toPlannedStep]).
 */
fun toOffersStep(step: BookingState.Booking, offer: RideData): BookingState = step.optionsData?.let { optionsData ->
    BookingState.BookingOffers.OfferList(optionsData, step.mapViewport, step.bookingData.rideId, offer, step.product)
} ?: step.toPlannedStep()

/** The [address] as the API's location at [instant] ([toApiLocation]). */
fun toApiLocation(address: LocationAddress.DetailedAddress, instant: java.time.Instant?) = address.toApiLocation(instant)
