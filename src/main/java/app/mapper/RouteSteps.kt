package app.mapper

import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model.Address2
import app.booking.model2.BookingContextChecks
import app.booking.model2.BookingState
import app.booking.model2.TimePickerConfig
import app.booking.model2.findOfferedSolution
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import geo.GeoPoint
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Clears the route selection by reverting to the [BookingState.BookingTime] step, moving the booking time, start and
 * end locations to failure. Not supported for [BookingState.ProductSelection].
 */
fun BookingState.unconfirmAll(): BookingState.BookingTime = when (this) {
    is BookingState.ProductSelection -> error("Cannot unconfirmAll on product selection step")

    is BookingState.BookingTime -> copy(
        bookingTime = bookingTime?.toFailure(),
        origin = origin?.toFailure(),
        destination = destination?.toFailure(),
    )

    is BookingState.BookingPrebookingTime -> toSummaryStep()
    is BookingState.BookingOrigin -> toHighlightStep()
    is BookingState.BookingDestination -> toEventStep().toHighlightStep()
    is BookingState.BookingOptions -> toEditableStep().toEventStep().toHighlightStep()
    is BookingState.BookingOffers -> toRawStep().unconfirmAll()
    is BookingState.Booking -> toPlannedStep().unconfirmAll()
}

/**
 * Clears the most specific user selection of the current step. Steps after the destination step are returned
 * unchanged.
 */
fun BookingState.unconfirm(): BookingState = when (this) {
    is BookingState.BookingTime,
    is BookingState.BookingPrebookingTime,
    -> unconfirmAll()

    is BookingState.BookingOrigin -> unconfirmStart()
    is BookingState.BookingDestination -> unconfirmEnd()

    // keep these steps as they are
    is BookingState.ProductSelection,
    is BookingState.BookingOptions,
    is BookingState.BookingOffers,
    is BookingState.Booking,
    -> this
}

/**
 * Clears the end location, while leaving the bookingTime and start location.
 */
fun BookingState.unconfirmEnd(): BookingState = when (this) {
    is BookingState.BookingTime -> copy(
        destination = destination?.toFailure(),
    )

    is BookingState.BookingPrebookingTime -> copy(
        destination = destination?.toFailure(),
    )

    is BookingState.BookingOrigin -> copy(destination = destination?.toFailure())

    is BookingState.BookingDestination -> copy(destination = destination.toFailure())

    // go back to the destination step
    is BookingState.BookingOptions -> toEditableStep()

    // go back to the options step first
    is BookingState.BookingOffers -> toRawStep().unconfirmEnd()
    is BookingState.Booking -> toPlannedStep().unconfirmEnd()

    // at product selection step, keep the step results
    is BookingState.ProductSelection -> this
}

/**
 * Clears the start and end location, while leaving the bookingTime.
 */
fun BookingState.unconfirmStart(): BookingState = when (this) {
    is BookingState.BookingTime -> copy(
        origin = origin?.toFailure(),
        destination = destination?.toFailure(),
    )

    is BookingState.BookingPrebookingTime -> copy(
        origin = origin?.toFailure(),
        destination = destination?.toFailure(),
    )

    is BookingState.BookingOrigin -> copy(
        origin = origin.toFailure(),
        destination = destination?.toFailure(),
    )

    // go back to the origin step
    is BookingState.BookingDestination -> toEventStep()

    // go back through the destination step to the origin step
    is BookingState.BookingOptions -> toEditableStep().toEventStep()

    // go back to the options step first
    is BookingState.BookingOffers -> toRawStep().unconfirmStart()
    is BookingState.Booking -> toPlannedStep().unconfirmStart()

    // at product selection step, keep the step results
    is BookingState.ProductSelection -> this
}

/**
 * Moves the address to the center of [mapViewport] when [isViewportEffective] allows it, otherwise returns it
 * unchanged. A confirmed address (its step's inquiry pending) stays where the user confirmed it.
 */
private fun Address2.updateViewport(mapViewport: MapCameraTarget): Address2 = if (
    this !is Address2.Confirmed && isViewportEffective(mapViewport)
) {
    // Replaces the wrapped value with the place at the viewport center. The result is therefore a
    // raw address, so later viewport moves will keep following it.
    map { mapViewport.toPlaceAtCenter() }
} else {
    // A picked, non-raw address whose point is within 1e-5 degrees of the camera center is kept.
    // Small camera jitter then does not overwrite a chosen address.
    this
}

/**
 * Applies the active [mapViewport] to a [BookingState.BookingDestination], updating its destination and zoom.
 */
fun BookingState.BookingDestination.applyViewportToStep(
    mapViewport: MapCameraTarget,
): BookingState.BookingDestination {
    // Only CenterOnPoint carries a zoom. A FitBoundingBox viewport keeps the zoom the step already
    // had.
    val zoomLevel = mapViewport.let { if (it is MapCameraTarget.CenterOnPoint) it.zoom else zoom }
    // The destination follows the viewport independently of which zoom was chosen above.
    return copy(
        destination = destination.updateViewport(mapViewport),
        zoom = zoomLevel,
    )
}

/**
 * Applies the active [mapViewport] to a [BookingState.BookingOrigin], updating its origin and zoom.
 */
fun BookingState.BookingOrigin.applyViewportToEvent(mapViewport: MapCameraTarget): BookingState.BookingOrigin {
    // As in the destination variant, only CenterOnPoint supplies a zoom; FitBoundingBox keeps the
    // current zoom.
    val zoomLevel = mapViewport.let { if (it is MapCameraTarget.CenterOnPoint) it.zoom else zoom }
    // The origin follows the viewport independently of which zoom was chosen above.
    return copy(
        origin = origin.updateViewport(mapViewport),
        zoom = zoomLevel,
    )
}

/**
 * Returns the state with [mapViewport] applied. The origin and destination steps also move their edited address
 * along with the viewport.
 */
@Suppress("CyclomaticComplexMethod")
fun BookingState.withMapViewport(mapViewport: MapCameraTarget): BookingState = when (this) {
    is BookingState.ProductSelection -> copy(mapViewport = mapViewport)

    is BookingState.BookingTime -> copy(mapViewport = mapViewport)
    is BookingState.BookingPrebookingTime -> copy(mapViewport = mapViewport)

    is BookingState.BookingOrigin -> applyViewportToEvent(mapViewport)
    is BookingState.BookingDestination -> applyViewportToStep(mapViewport)
    is BookingState.BookingOptions -> copy(mapViewport = mapViewport)

    is BookingState.BookingOffers.OffersLoading -> copy(mapViewport = mapViewport)
    is BookingState.BookingOffers.OfferList -> copy(mapViewport = mapViewport)
    is BookingState.BookingOffers.OffersCancelling -> copy(mapViewport = mapViewport)

    is BookingState.Booking.BookingLoading -> copy(mapViewport = mapViewport)
    is BookingState.Booking.BookingConfirmation.BookingLoaded -> copy(mapViewport = mapViewport)
    is BookingState.Booking.BookingConfirmation.BookingConfirming -> copy(mapViewport = mapViewport)
    is BookingState.Booking.BookingCancelling -> copy(mapViewport = mapViewport)
}

/**
 * Departure time of the first hop of the solution with the given [cursor]; falls back to the booking time of the
 * options data.
 */
fun BookingState.Booking.getDepartureTimeFor(cursor: String?): DepartureTime? = findHops(cursor)
    ?.firstOrNull()?.origin?.time?.let { instant ->
        DepartureTime.Fixed(
            time = instant,
            lounge = Lounge.Departure,
        )
    } ?: optionsData?.bookingTime

/**
 * Returns the departure time of the current step, if any.
 */
fun BookingState.getDepartureTime(): DepartureTime? = when (this) {
    is BookingState.ProductSelection -> null
    is BookingState.BookingTime -> bookingTime?.value as DepartureTime?
    is BookingState.BookingPrebookingTime -> bookingTime.value as DepartureTime
    is BookingState.BookingOrigin -> bookingTime
    is BookingState.BookingDestination -> bookingTime
    is BookingState.BookingOptions -> bookingTime
    is BookingState.BookingOffers -> bookingData.bookingTime
    is BookingState.Booking -> getDepartureTimeFor(bookingData.selectedSolutionId)
}

/**
 * End location of the last hop of the solution with the given [cursor]; falls back to the destination of the options
 * data.
 */
fun BookingState.Booking.getEndLocationFor(cursor: String?): LocationAddress? = findHops(cursor)
    ?.lastOrNull()?.destination?.let { it.toLocationState() } ?: optionsData?.destination

/**
 * Returns the end location of the current step, if any.
 */
fun BookingState.getEndLocation(): LocationAddress? = when (this) {
    is BookingState.BookingTime -> destination?.value as LocationAddress?
    is BookingState.BookingPrebookingTime -> destination?.value as LocationAddress?
    is BookingState.BookingOrigin -> destination?.value as LocationAddress?
    is BookingState.BookingDestination -> destination.value as LocationAddress
    is BookingState.BookingOptions -> destination
    is BookingState.BookingOffers -> bookingData.destination
    is BookingState.Booking -> getEndLocationFor(bookingData.selectedSolutionId)

    is BookingState.ProductSelection -> null
}

/**
 * Convenience function to return the optional coordinate of the destination, if possible.
 */
fun BookingState.getEndCoordinate(): GeoPoint? = when (this) {
    is BookingState.BookingTime -> destination
    is BookingState.BookingPrebookingTime -> destination
    is BookingState.BookingOrigin -> destination
    is BookingState.BookingDestination -> destination
    is BookingState.BookingOptions -> destination.success()
    is BookingState.BookingOffers -> bookingData.destination.success()
    is BookingState.Booking -> getEndLocationFor(bookingData.selectedSolutionId).success()

    is BookingState.ProductSelection -> null
}?.value?.let { it as LocationAddress }?.point

/**
 * Returns the editable destination value; only the steps up to the destination step have one.
 */
fun BookingState.getEndValue(): Address2? = when (this) {
    is BookingState.BookingTime -> destination
    is BookingState.BookingPrebookingTime -> destination
    is BookingState.BookingOrigin -> destination
    is BookingState.BookingDestination -> destination

    is BookingState.BookingOptions,
    is BookingState.BookingOffers,
    is BookingState.Booking,
    is BookingState.ProductSelection,
    -> null
}

/**
 * Start location of the first hop of the solution with the given [cursor]; falls back to the origin of the options
 * data.
 */
fun BookingState.Booking.getStartLocationFor(cursor: String?): LocationAddress? = findHops(cursor)
    ?.firstOrNull()?.origin?.let { it.toLocationState() } ?: optionsData?.origin

/**
 * Returns the start location of the current step, if any.
 */
fun BookingState.getStartLocation(): LocationAddress? = when (this) {
    is BookingState.BookingTime -> origin?.value as LocationAddress?
    is BookingState.BookingPrebookingTime -> origin?.value as LocationAddress?
    is BookingState.BookingOrigin -> origin.value as LocationAddress

    is BookingState.BookingDestination -> origin
    is BookingState.BookingOptions -> origin
    is BookingState.BookingOffers -> bookingData.origin
    is BookingState.Booking -> getStartLocationFor(bookingData.selectedSolutionId)

    is BookingState.ProductSelection -> null
}

/**
 * Convenience function to return the optional coordinate of the origin, if possible.
 */
fun BookingState.getStartCoordinate(): GeoPoint? = when (this) {
    is BookingState.BookingTime -> origin
    is BookingState.BookingPrebookingTime -> origin
    is BookingState.BookingOrigin -> origin
    is BookingState.BookingDestination -> origin.success()
    is BookingState.BookingOptions -> origin.success()
    is BookingState.BookingOffers -> bookingData.origin.success()
    is BookingState.Booking -> getStartLocationFor(bookingData.selectedSolutionId).success()
    is BookingState.ProductSelection -> null
}?.value?.let { it as LocationAddress }?.point

/**
 * Returns the editable origin value; only the steps up to the origin step have one.
 */
fun BookingState.getStartValue(): Address2? = when (this) {
    is BookingState.BookingTime -> origin
    is BookingState.BookingPrebookingTime -> origin
    is BookingState.BookingOrigin -> origin

    is BookingState.BookingDestination,
    is BookingState.BookingOptions,
    is BookingState.BookingOffers,
    is BookingState.Booking,
    is BookingState.ProductSelection,
    -> null
}

/**
 * Convenience function to return the optional hop list of the solution with the given [solutionId], if the state is
 * applicable.
 */
private fun BookingState.Booking.findHops(solutionId: String?): List<ApiOfferedSolution.Hop>? = when (this) {
    is BookingState.Booking.BookingConfirmation -> rideData?.findOfferedSolution(solutionId)?.hops
    else -> null
}

/**
 * Returns whether two GeoPoints are less than 1e-5 degrees apart from each other.
 */
private fun GeoPoint.isNearby(other: GeoPoint): Boolean {
    // Identical points return early, skipping the square root for the common case where the camera
    // sits exactly on the address.
    if (this == other) {
        return true
    }

    // Both deltas are signed degree differences; the sign does not matter because each one is
    // squared below.
    val latDelta = this.lat - other.lat
    val lngDelta = this.lng - other.lng
    val locationDistance = sqrt(
        latDelta.pow(2) + lngDelta.pow(2),
    )
    // Dividing by 1E-5 and comparing with 1.0 is the same as checking distance < 1e-5. The
    // distance is Euclidean in raw degrees, and longitude is not scaled by latitude. For example,
    // deltas of 3e-6 and 4e-6 give 5e-6, which counts as nearby. Deltas of 6e-6 and 8e-6 give
    // exactly 1e-5, which does not, because the comparison is strict.
    return locationDistance / 1E-5 < 1.0
}

/**
 * Returns whether the value edited in the current step is an [Address2.Success].
 */
val BookingState.isPlaceholder: Boolean
    get() = when (this) {
        is BookingState.BookingTime -> bookingTime is Address2.Confirmed
        is BookingState.BookingPrebookingTime -> bookingTime is Address2.Confirmed
        is BookingState.BookingOrigin -> origin is Address2.Confirmed
        is BookingState.BookingDestination -> destination is Address2.Confirmed
        is BookingState.BookingOptions,
        is BookingState.BookingOffers,
        is BookingState.Booking,
        is BookingState.ProductSelection,
        -> false
    }

/**
 * Reverts a [BookingState.BookingOptions] step to the [BookingState.BookingDestination] step, moving the destination
 * to failure.
 */
fun BookingState.BookingOptions.toEditableStep(): BookingState.BookingDestination = BookingState.BookingDestination(
    destination = destination.failure(),
    origin = origin,
    bookingTime = bookingTime,
    options = options,
    zoom = locationZoom,
    originArea = originArea,
    drtArea = destinationArea,
    eldeZo = eldeZo,
    product = product,
)

/**
 * Reverts a [BookingState.BookingOffers] step to the [BookingState.BookingOptions] step built from its booking data.
 */
fun BookingState.BookingOffers.toRawStep(): BookingState.BookingOptions = BookingState.BookingOptions(
    bookingTime = bookingData.bookingTime,
    origin = bookingData.origin,
    destination = bookingData.destination,
    options = bookingData.options,
    constraints = bookingData.constraints,
    originArea = bookingData.originArea,
    destinationArea = bookingData.destinationArea,
    locationZoom = bookingData.locationZoom,
    creatingRide = false,
    mapViewport = mapViewport,
    eldeZo = bookingData.eldeZo,
    product = product,
    isEditingDriverNote = false,
)

/**
 * Reverts a [BookingState.BookingDestination] step to the [BookingState.BookingOrigin] step, moving the origin and
 * destination to failure.
 */
fun BookingState.BookingDestination.toEventStep(): BookingState.BookingOrigin = BookingState.BookingOrigin(
    bookingTime = bookingTime,
    origin = origin.failure(),
    destination = destination.toFailure(),
    options = options,
    zoom = zoom,
    drtArea = originArea,
    eldeZo = eldeZo,
    product = product,
)

/**
 * Reverts a [BookingState.BookingOrigin] step to the [BookingState.BookingTime] step, moving all values to failure
 * and creating a viewport for the origin and destination.
 */
fun BookingState.BookingOrigin.toHighlightStep(): BookingState.BookingTime = BookingState.BookingTime(
    bookingTime = bookingTime.failure(),
    origin = origin.toFailure(),
    destination = destination?.toFailure(),
    options = options,
    mapViewport = createSelection(
        gpsPoint = (origin.value as LocationAddress).point,
        targetPoint = (destination?.value as LocationAddress?)?.point,
        zoom = zoom,
    ),
    eldeZo = eldeZo,
    product = product,
)

/**
 * Reverts a [BookingState.BookingPrebookingTime] step to the [BookingState.BookingTime] step, moving all values to
 * failure.
 */
fun BookingState.BookingPrebookingTime.toSummaryStep(): BookingState.BookingTime = BookingState
    .BookingTime(
        bookingTime = bookingTime.toFailure(),
        origin = origin?.toFailure(),
        destination = destination?.toFailure(),
        options = options,
        mapViewport = mapViewport,
        eldeZo = eldeZo,
        product = product,
    )

/**
 * For a given [BookingState.Booking] state, return the appropriate route planning state to work with.
 */
fun BookingState.Booking.toPlannedStep(): BookingState = optionsData.let { optionsData -> when {
    // This branch must stay above the next one. The two conditions are identical apart from the
    // BookingConfirmation check, so swapping them would make OfferList unreachable. The check also
    // smart-casts this, so rideData can be read and carried into the offer list.
    bookingData.offersRequested && optionsData != null && BookingContextChecks
        .isEldeZo(optionsData.eldeZo
    ) &&
        this is BookingState.Booking.BookingConfirmation -> BookingState.BookingOffers.OfferList(
        optionsData = optionsData,
        mapViewport = mapViewport,
        rideId = bookingData.rideId,
        rideData = rideData,
        product = product,
    )

    // Booking states that are not confirmations have no rideData to hand over. They fall back to
    // OffersLoading with the same options data and solution id.
    bookingData.offersRequested && optionsData != null && BookingContextChecks
        .isEldeZo(optionsData.eldeZo
    ) -> BookingState.BookingOffers.OffersLoading(
        optionsData = optionsData,
        mapViewport = mapViewport,
        rideId = bookingData.rideId,
        product = product,
    )

    // This is reached when offers were not requested or the options data is not a ride series. If
    // there is no options data at all, the BookingTime step below is rebuilt from the selected
    // solution's hops.
    optionsData != null -> BookingState.BookingOptions(
        bookingTime = optionsData.bookingTime,
        origin = optionsData.origin,
        destination = optionsData.destination,
        options = optionsData.options,
        constraints = optionsData.constraints,
        originArea = optionsData.originArea,
        destinationArea = optionsData.destinationArea,
        locationZoom = optionsData.locationZoom,
        creatingRide = false,
        mapViewport = mapViewport,
        eldeZo = optionsData.eldeZo,
        product = product,
        isEditingDriverNote = false,
    )

    else -> BookingState.BookingTime(
        bookingTime = getDepartureTimeFor(bookingData.selectedSolutionId)?.success(),
        origin = getStartLocationFor(bookingData.selectedSolutionId)?.success(),
        destination = getEndLocationFor(bookingData.selectedSolutionId)?.success(),
        options = null,
        mapViewport = mapViewport,
        eldeZo = null,
        product = product,
    )
} }

/**
 * Returns the step that was active before the product selection was entered.
 */
fun BookingState.ProductSelection.unwrapStep(): BookingState? = previousStep

/**
 * Returns the preceding planning step, or null for the [BookingState.BookingTime] step.
 */
fun BookingState.unwrapPlan(): BookingState? = when (this) {
    is BookingState.BookingTime -> null
    is BookingState.BookingPrebookingTime -> toSummaryStep()

    is BookingState.BookingOrigin -> toHighlightStep()

    is BookingState.BookingDestination -> toEventStep()
    is BookingState.BookingOptions -> toEditableStep()
    is BookingState.BookingOffers -> toRawStep()
    is BookingState.Booking -> toPlannedStep()

    is BookingState.ProductSelection -> unwrapStep()
}

/**
 * Converts a planning state into a routable planning state, which reverts the offers and booking steps back to a
 * [BookingState.BookingOptions] or [BookingState.BookingTime] step, based on available data.
 */
fun BookingState.toRoutable(): BookingState = when (this) {
    is BookingState.Booking -> optionsData?.let { options ->
        BookingState.BookingOptions(
            bookingTime = options.bookingTime,
            origin = options.origin,
            destination = options.destination,
            options = options.options,
            constraints = options.constraints,
            originArea = options.originArea,
            destinationArea = options.destinationArea,
            locationZoom = options.locationZoom,
            creatingRide = false,
            mapViewport = mapViewport,
            eldeZo = options.eldeZo,
            product = product,
            isEditingDriverNote = false,
        )
    } ?: BookingState.BookingTime(
        bookingTime = getDepartureTimeFor(bookingData.selectedSolutionId)?.success(),
        origin = getStartLocationFor(bookingData.selectedSolutionId)?.success(),
        destination = getEndLocationFor(bookingData.selectedSolutionId)?.success(),
        options = null,
        mapViewport = mapViewport,
        eldeZo = null,
        product = product,
    )

    is BookingState.BookingOffers -> toRawStep()
    is BookingState.BookingDestination,
    is BookingState.BookingOptions,
    is BookingState.BookingOrigin,
    is BookingState.BookingPrebookingTime,
    is BookingState.BookingTime,
    is BookingState.ProductSelection,
    -> this
}

/**
 * Returns whether the address should follow the [mapViewport]: always for a raw address, otherwise when the viewport
 * fits a bounding box or its center is not near the address.
 */
private fun Address2.isViewportEffective(mapViewport: MapCameraTarget): Boolean = when (val value = value as LocationAddress) {
    is LocationAddress.RawAddress -> true
    else -> when (mapViewport) {
        is MapCameraTarget.FitBoundingBox -> true
        is MapCameraTarget.CenterOnPoint -> !value.point.isNearby(mapViewport.getCenterPoint())
    }
}

/**
 * Converts an [ApiLocation] into a raw [LocationAddress] at its coordinate.
 */
fun ApiLocation.toLocationState(): LocationAddress = LocationAddress.RawAddress(GeoPoint(lat, lng))

/**
 * Turns a [BookingState.BookingTime] step into a [BookingState.BookingPrebookingTime] step using the given
 * [TimePickerConfig].
 */
fun BookingState.BookingTime.withConfig(config: TimePickerConfig): BookingState.BookingPrebookingTime =
    BookingState.BookingPrebookingTime(
        bookingTime = config.initialBookingTime.failure(),
        origin = origin,
        destination = destination,
        options = options,
        mapViewport = mapViewport,
        timePickerConfig = config,
        eldeZo = config.initialEldeZo,
        product = product,
    )
