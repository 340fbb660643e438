package location2

import app.booking.DepartureTime
import app.booking.model.Address2
import app.booking.model2.BookingOptions
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import app.mapper.getDepartureTime
import app.mapper.getEndLocation
import app.ride.booking.AreaMapper
import app.ride.booking.BookingAvailabilityProvider
import app.ride.booking.BookingAvailabilityProvider.BookingQuery
import app.ride.booking.PreBookingChecker
import app.ride.booking.ProductAction2
import app.ride.booking.VenueFilter
import app.ticket.Notification
import app.ticket.NotificationReader
import com.dormeria.lib.api.v1.models.ApiArea
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.PassengerApiArea
import common.R
import geo.GeoPoint
import text.ref.ErrorMessage
import java.util.UUID

// The ride inquiry's (BookingInquiryFeature's) calls in the form it makes them, on the tree's booking state and actions.

/** The inquiry the step asks the backend for, once the step's own value is confirmed: null while nothing is to be asked. */
fun BookingState.createTrip(): BookingQuery? = when (this) {
    is BookingState.BookingTime -> (bookingTime as? Address2.Confirmed)?.value?.let { BookingQuery.Time(it as DepartureTime) }
    is BookingState.BookingPrebookingTime ->
        (bookingTime as? Address2.Confirmed)?.value?.let { BookingQuery.Time(it as DepartureTime) }
    is BookingState.BookingOrigin ->
        ((origin as? Address2.Confirmed)?.value as? LocationAddress.DetailedAddress)?.let { BookingQuery.Origin(bookingTime, it) }
    is BookingState.BookingDestination -> ((destination as? Address2.Confirmed)?.value as? LocationAddress.DetailedAddress)
        ?.let { BookingQuery.Destination(bookingTime, origin, it) }
    else -> null
}

/** Whether the passenger confirmed the value the step asks for (time, pickup or destination). */
fun BookingState.isResolved(): Boolean = when (this) {
    is BookingState.BookingTime -> bookingTime is Address2.Confirmed
    is BookingState.BookingPrebookingTime -> bookingTime is Address2.Confirmed
    is BookingState.BookingOrigin -> origin is Address2.Confirmed
    is BookingState.BookingDestination -> destination is Address2.Confirmed
    else -> false
}

/**
 * The same inquiry: the input steps compare only their time and places (a moved camera asks nothing new); the other
 * steps compare whole.
 */
fun BookingState.isSameState(other: BookingState): Boolean = when (this) {
    is BookingState.BookingTime -> other is BookingState.BookingTime &&
        bookingTime == other.bookingTime && origin == other.origin && destination == other.destination
    is BookingState.BookingPrebookingTime -> other is BookingState.BookingPrebookingTime &&
        bookingTime == other.bookingTime && origin == other.origin && destination == other.destination
    is BookingState.BookingOrigin -> other is BookingState.BookingOrigin && origin == other.origin && destination == other.destination
    is BookingState.BookingDestination -> other is BookingState.BookingDestination && destination == other.destination
    else -> this == other
}

fun BookingState.createDepartureFor(): DepartureTime? = getDepartureTime()

fun BookingState.findDestinationLocation(): LocationAddress? = getEndLocation()

/** What the passenger sees when the backend refuses an inquiry without saying why. */
fun inquiryFailureNotification(type: Notification.NotificationType): Notification = Notification(
    UUID.randomUUID().toString(), type, ErrorMessage.fromResource(R.string.ride_inquiry_failed_title),
    ErrorMessage.fromResource(R.string.ride_inquiry_failed_text), false, null,
)

fun NotificationReader.send(notifications: List<Notification>) = subject.accept(notifications)

val MapState.Ready.maxZoom: Float get() = zoomLevel

/** The product's service area, and the area it serves beyond it (intermodal), if any. */
val ApiProduct.area: PassengerApiArea get() = drtArea

val ApiProduct.additionalArea: PassengerApiArea? get() = intermodalArea

val BookingState.BookingOrigin.originArea: PassengerApiArea get() = drtArea

val BookingState.BookingDestination.destinationArea: PassengerApiArea get() = drtArea

val BookingState.BookingTime.cameraTarget: MapCameraTarget get() = mapViewport

val BookingState.BookingPrebookingTime.cameraTarget: MapCameraTarget get() = mapViewport

val BookingAvailabilityProvider.AvailabilityResult.Valid.messages get() = assistances

suspend fun BookingAvailabilityProvider.inquire(product: ApiProduct, query: BookingQuery) = loadAvailability(product, query)

fun VenueFilter.areasContainsPoint(point: GeoPoint, areas: List<ApiArea>): Boolean = matches(point, areas)

fun AreaMapper.computeOffsetPoint(point: GeoPoint, area: ApiArea): GeoPoint = mapToArea(point, area)

fun PreBookingChecker.checkIfBookingTimeIsValid(time: DepartureTime, product: ApiProduct) = resolve(time, product)

suspend fun ProductAction2.createInitialBookingOptions(constraints: app.booking.model.BookingConstraints, product: ApiProduct): BookingOptions =
    run(constraints, product) as BookingOptions
