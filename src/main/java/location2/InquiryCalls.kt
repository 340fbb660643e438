package location2

import app.booking.DepartureTime
import androidx.annotation.StringRes
import app.booking.model2.BookingData
import app.booking.model2.OptionsData
import app.booking.model2.BookingOptions
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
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
import geo.GeoPoint
import text.ref.ErrorMessage

// The ride inquiry's (BookingInquiryFeature's) calls in the form it makes them, on the tree's booking state and actions.

// The step's inquiry, its state and its values are RideSettingsKt's (written there as plain functions).

fun BookingState.createTrip(): BookingQuery? = getSettingsSummary(this)

fun BookingState.isResolved(): Boolean = isResolved(this)

fun BookingState.isSameState(other: BookingState): Boolean = isSameState(this, other)

fun BookingState.createDepartureFor(): DepartureTime? = getBookingSetting(this)

fun BookingState.findDestinationLocation(): LocationAddress? = getLocationSetting(this)

/** What the passenger sees when the backend refuses an inquiry without saying why (RideSettingsKt's createTrip). */
fun inquiryFailureNotification(type: Notification.NotificationType): Notification = createTrip(type)

/** RideSettingsKt's notification reads these: the default (empty) title and the text of an error code. */
val ErrorMessage.Companion.DEFAULT: ErrorMessage get() = EMPTY

fun ErrorMessage.Companion.forCode(@StringRes code: Int): ErrorMessage = fromErrorCode(code)

/** The destination step's departure time; RideSettingsKt reads it by this name. */
val BookingState.BookingDestination.rideData: DepartureTime get() = bookingTime

/** Where the requested ride goes, and the offer a booking was made for, under the names RideSettingsKt reads. */
val OptionsData.location: LocationAddress get() = destination

val BookingData.id: String? get() = solutionId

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
