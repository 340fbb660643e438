/*
 * Extension functions over MapState and BookingState that answer questions about the map and
 * derive new immutable states. The query helpers report the map movement mode, whether a pickup
 * still lacks a station its product requires, and whether a selected point of interest has its
 * info window open. The builders move a booking's shared fields into a cancelling, confirming or
 * loaded state with new ride data. The "with" and update functions return copies that change one
 * aspect of a Starting or Ready state. Each `when` covers both MapState variants without an else
 * branch, so adding a variant forces these functions to be updated.
 */
package app.mapper

import app.booking.model2.BookingOptions
import app.booking.model2.BookingState
import app.booking.model2.BookingState.Booking.BookingCancelling
import app.booking.model2.BookingState.Booking.BookingConfirmation.BookingConfirming
import app.booking.model2.BookingState.Booking.BookingConfirmation.BookingLoaded
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.RideData
import app.booking.model2.StepProvider
import app.booking.model2.UserLocation
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import geo.GeoPoint
import logging.LogLevel
import logging.Logger

/**
 * True only when the step exposes a product through StepProvider, that product requires a fixed
 * station, and the pickup is a detailed address whose stationId is null. For example, a
 * fixed-station product with a detailed pickup and stationId null gives true. A step that is not a
 * StepProvider gives false.
 */
fun MapState.Ready.isPaymentPending(): Boolean {
    val pickupAddress = step.getStartLocation()
    val product = (step as? StepProvider)?.product
    return product != null && product.requiresFixedStation && pickupAddress is LocationAddress.DetailedAddress && pickupAddress.stationId == null
}

/**
 * mapMovement holds a single value, so at most one of these three checks is true at a time.
 */
fun MapState.isAnimating(): Boolean {
    return mapMovement == MapMovement.ANIMATING
}

fun MapState.isDragging(): Boolean {
    return mapMovement == MapMovement.DRAGGING
}

fun MapState.isIdle(): Boolean {
    return mapMovement == MapMovement.IDLE
}

/**
 * A Starting map is never pending. A Ready map is pending only at the destination step, and only
 * when isPaymentPending holds.
 */
fun MapState.isProductPendingRide(): Boolean {
    return when (this) {
        is MapState.Starting -> {
            false
        }

        is MapState.Ready -> {
            step is BookingState.BookingDestination && isPaymentPending()
        }
    }
}

fun MapState.isLocationAvailable(): Boolean {
    // Only a Ready map has point-of-interest data. Both a selected id and a shown info window are
    // required, and a null marker counts as not shown.
    val mapReady = this as? MapState.Ready
    return mapReady != null &&
        mapReady.pointsOfInterestData.selectedPointOfInterestId != null &&
        mapReady.pointsOfInterestData.selectedMarker?.isInfoWindowShown == true
}

/**
 * The five shared fields are carried over unchanged, so only the ride data differs from the
 * current booking.
 */
fun BookingState.Booking.createRideState(rideData: RideData): BookingCancelling {
    return BookingCancelling(
        optionsData = optionsData,
        mapViewport = mapViewport,
        bookingData = bookingData,
        rideData = rideData,
        product = product,
    )
}

/**
 * Uses the same field transfer as createRideState but produces the confirming state.
 */
fun BookingState.Booking.createDetailedRideState(
    rideData: RideData,
): BookingConfirming {
    return BookingConfirming(
        optionsData = optionsData,
        mapViewport = mapViewport,
        bookingData = bookingData,
        rideData = rideData,
        product = product,
    )
}

/**
 * Uses the same field transfer again, producing the loaded state.
 */
fun BookingState.Booking.createRideDetailsState(
    rideData: RideData,
): BookingLoaded {
    return BookingLoaded(
        optionsData = optionsData,
        mapViewport = mapViewport,
        bookingData = bookingData,
        rideData = rideData,
        product = product,
    )
}

/**
 * Applies block to the options of the current step. The change value is used only in messages. A
 * Starting state throws IllegalStateException through error().
 */
fun MapState.updateRideDetails(
    change: Any,
    block: (BookingOptions) -> BookingOptions,
): MapState {
    return when (this) {
        is MapState.Starting -> {
            error("Unexpected $change in $this")
        }

        is MapState.Ready -> {
            when (step) {
                is BookingState.ProductSelection,

                is BookingState.Booking,

                is BookingState.BookingOffers,
                -> {
                    // Steps without editable options are returned unchanged. The warn-level check
                    // comes first, so the message string is built only when it will be logged.
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.log(this, "Unexpected $change in $this", null)
                    }
                    this
                }

                is BookingState.BookingOptions -> {
                    // This step's options are passed straight to block.
                    copy(
                        step = step.copy(
                            options = block(step.options),
                        ),
                    )
                }

                is BookingState.BookingDestination -> {
                    // Here options may be null. A null value stays null and block is not called.
                    // The same rule holds for the origin, time and prebooking time steps below.
                    copy(
                        step = step.copy(
                            options = step.options?.let(block),
                        ),
                    )
                }

                is BookingState.BookingOrigin -> {
                    copy(
                        step = step.copy(
                            options = step.options?.let(block),
                        ),
                    )
                }

                is BookingState.BookingTime -> {
                    copy(
                        step = step.copy(
                            options = step.options?.let(block),
                        ),
                    )
                }

                is BookingState.BookingPrebookingTime -> {
                    copy(
                        step = step.copy(
                            options = step.options?.let(block),
                        ),
                    )
                }
            }
        }
    }
}

fun MapState.withUserLocationVisible(isVisible: Boolean): MapState {
    val userLocationData = when {
        // When visible, the current point becomes Present, or Absent if there is no point. When
        // not visible, the result is PermissionDenied even if a point exists.
        isVisible -> userLocationData.point?.let(UserLocation::Present) ?: UserLocation.Absent
        else -> UserLocation.PermissionDenied
    }

    // Each variant is copied separately because copy belongs to the concrete type.
    return when (this) {
        is MapState.Starting -> copy(userLocationData = userLocationData)
        is MapState.Ready -> copy(userLocationData = userLocationData)
    }
}

fun MapState.withMapMovement(mapMovement: MapMovement): MapState {
    return when (this) {
        is MapState.Starting -> copy(mapMovement = mapMovement)
        is MapState.Ready -> copy(mapMovement = mapMovement)
    }
}

fun MapState.withMapViewport(mapViewport: MapCameraTarget): MapState {
    return when (this) {
        is MapState.Starting -> copy(mapViewport = mapViewport)
        is MapState.Ready -> copy(step = step.withMapViewport(mapViewport))
    }
}

fun MapState.withPlaceSelection(position: GeoPoint?): MapState {
    // Location counts as allowed only when the current data is a LocationResult2. For example,
    // current PermissionDenied with a non-null position still yields PermissionDenied.
    val isLocationAllowed = userLocationData is UserLocation.LocationResult2
    val userLocationData = when {
        isLocationAllowed && position != null -> UserLocation.Present(position)
        isLocationAllowed && position == null -> UserLocation.Absent
        else -> UserLocation.PermissionDenied
    }

    return when (this) {
        is MapState.Starting -> copy(userLocationData = userLocationData)
        is MapState.Ready -> copy(userLocationData = userLocationData)
    }
}
