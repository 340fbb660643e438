package location2

import android.app.Application
import androidx.room.Room
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model.Address2
import app.booking.model2.BookingState
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import app.booking.model2.UserLocation
import app.format.SystemTimeProvider
import app.map.viewport.LocationAddress.DetailedAddress
import app.map.viewport.LocationAddress.RawAddress
import app.map.viewport.MapCameraTarget
import app.ride.booking.AreaPointFinder
import app.ride.booking.BookingStateResolver
import app.ride.booking.CenterCalculator
import app.ride.booking.PointInAreasChecker
import app.ride.booking.RideInquiryRepository
import app.ride.booking.RideOptionsProvider
import app.ticket.Notification
import app.ticket.NotificationManager
import app.userprofile.UserProfileRepository
import app.userprofile.toUserProfile
import com.dormeria.feature.ride.creation.actions.util.PassengerDatabase
import com.dormeria.lib.api.v1.models.ApiProduct
import common.R
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.compositeKnot
import di.component.DialogComponent
import di.component.ValueHolder
import geo.GeoPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import text.ref.ErrorMessage
import ticketing.BackendSession
import java.time.Duration
import java.time.Instant
import java.util.Optional
import java.util.concurrent.TimeUnit

/**
 * The ride inquiry (BookingInquiryFeature on the ride-creation screen's knot, against the backend stand-in): each
 * step the passenger confirms (time, pickup, destination) is inquired at the backend and the step moves on, up to the
 * ride's options with the backend's constraints, from which the ride and its offers are requested (RideTrackingTest);
 * an inquiry the backend refuses shows a warning and the step goes back; a time the product can't be booked for and a
 * pickup outside the product's area are refused on the device, and the places the app suggests are moved inside the area.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideInquiryTest {
    private val backend = BackendSession()
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PassengerDatabase::class.java).build()
    private val areas = PointInAreasChecker()
    private val notifications = NotificationManager()
    private val snackbars = DialogComponent.factory.create()

    @After
    fun stop() {
        database.close()
        backend.stop()
    }

    /** What the screen's pickers send when the passenger confirms a step's value. */
    private data class Confirmed(val step: BookingState)

    private fun signUp(phone: String): ApiProduct = runBlocking {
        backend.signUp(phone)
        (backend.service.getCurrentUser() as NetworkResult.Success).data.products.single()
    }

    private fun start(step: BookingState, user: UserLocation = UserLocation.Absent): CompositeKnot<Any> {
        val profile = runBlocking { (backend.service.getUserProfile() as NetworkResult.Success).data.toUserProfile() }
        val profiles = object : UserProfileRepository {
            override val userProfileFlow = Observable.just(Optional.of(profile))
        }
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, user, step, PointsOfInterestData()) }
        }
        knot.registerPrime<Confirmed, Any> {
            changes { reduce<Confirmed> { only((this as MapState.Ready).copy(step = it.step)) } }
        }
        BookingInquiryFeature(
            RideInquiryRepository(backend.service), areas, CenterCalculator(),
            RideOptionsProvider(database.passengerDao, profiles, Dispatchers.IO), BookingStateResolver(SystemTimeProvider()),
            AreaPointFinder(areas), notifications, snackbars, Schedulers.computation(),
        ).register(knot)
        knot.start()
        return knot
    }

    private fun CompositeKnot<Any>.nextStep(until: (BookingState) -> Boolean): BookingState =
        state.map { (it as MapState.Ready).step }.filter(until).timeout(10, TimeUnit.SECONDS).blockingFirst()

    private fun ApiProduct.contains(point: GeoPoint) = areas.matches(point, listOf(drtArea.area))

    @Test
    fun aConfirmedTimePickupAndDestinationAreInquiredUpToTheRidesOptions() {
        val product = signUp("+4915180091")
        val user = GeoPoint(52.53, 13.41)
        val camera = MapCameraTarget.CenterOnPoint(GeoPoint(52.52, 13.405), 15f)
        val knot = start(
            BookingState.BookingTime(Address2.Confirmed(DepartureTime.DepartNow), null, null, null, camera, null, product),
            UserLocation.Present(user),
        )

        // The time is answered: the pickup step, the pickup suggested where the passenger is.
        val originStep = knot.nextStep { it is BookingState.BookingOrigin } as BookingState.BookingOrigin
        assertEquals(Address2.Unconfirmed(RawAddress(user)), originStep.origin)
        val pickup = DetailedAddress(user, "Hauptbahnhof")
        knot.change.accept(Confirmed(originStep.copy(origin = Address2.Confirmed(pickup))))

        val destinationStep = knot.nextStep { it is BookingState.BookingDestination } as BookingState.BookingDestination
        assertEquals(pickup, destinationStep.origin)
        val dropoff = DetailedAddress(GeoPoint(52.51, 13.45), "Ostkreuz")
        knot.change.accept(Confirmed(destinationStep.copy(destination = Address2.Confirmed(dropoff))))

        // The whole ride is answered: its options, with the backend's constraints and the passenger's own profile.
        val options = knot.nextStep { it is BookingState.BookingOptions } as BookingState.BookingOptions
        assertEquals(listOf(pickup, dropoff, 6), listOf(options.origin, options.destination, options.constraints.maxPassengers))
        assertEquals(listOf("adult"), options.options.passengers.map { it.type.id })
        knot.dispose()
    }

    @Test
    fun aPickupTheBackendDoesNotServeShowsAWarningAndIsToBeChosenAgain() {
        val product = signUp("+4915180092")
        // The area's corner: inside the product's area as the app has it, beyond the backend's service radius.
        val corner = DetailedAddress(GeoPoint(52.65, 13.535), "Corner")
        assertTrue(product.contains(corner.point))
        val step = BookingState.BookingOrigin(DepartureTime.DepartNow, Address2.Confirmed(corner), null, null, 15f, product.drtArea, null, product)
        val shown = notifications.subject.test()
        val knot = start(step)

        val back = knot.nextStep { it != step } as BookingState.BookingOrigin
        assertEquals(Address2.Unconfirmed(corner), back.origin)
        assertEquals(listOf(Notification.NotificationType.WARNING), shown.values().single().map { it.type })
        knot.dispose()
    }

    @Test
    fun aPickupOutsideTheAreaIsRefusedAndTheSuggestedPlacesLieInsideIt() {
        val product = signUp("+4915180093")
        val messages = snackbars.provide().test()
        val outside = DetailedAddress(GeoPoint(52.75, 13.405), "Outside")
        val refused = BookingState.BookingOrigin(DepartureTime.DepartNow, Address2.Confirmed(outside), null, null, 15f, product.drtArea, null, product)
        start(refused).run {
            assertEquals(Address2.Unconfirmed(outside), (nextStep { it != refused } as BookingState.BookingOrigin).origin)
            dispose()
        }
        assertEquals(ErrorMessage.fromResource(R.string.origin_outside_area), (messages.values().single() as ValueHolder).value)

        // The passenger and the camera are outside the area: the pickup suggested is inside it.
        val away = MapCameraTarget.CenterOnPoint(GeoPoint(53.0, 13.405), 15f)
        start(
            BookingState.BookingTime(Address2.Confirmed(DepartureTime.DepartNow), null, null, null, away, null, product),
            UserLocation.Present(away.point),
        ).run {
            val suggested = (nextStep { it is BookingState.BookingOrigin } as BookingState.BookingOrigin).origin.value as RawAddress
            assertTrue(product.contains(suggested.point))
            dispose()
        }

        // A pickup at the area's east edge: the destination suggested beside it is moved inside the area.
        val edge = DetailedAddress(GeoPoint(52.52, 13.405 + 15 / 111.0 - 0.001), "Edge")
        start(BookingState.BookingOrigin(DepartureTime.DepartNow, Address2.Confirmed(edge), null, null, 15f, product.drtArea, null, product)).run {
            val suggested = (nextStep { it is BookingState.BookingDestination } as BookingState.BookingDestination).destination
            assertTrue(suggested is Address2.Unconfirmed)
            val point = (suggested.value as RawAddress).point
            assertTrue(product.contains(point))
            assertNotEquals(edge.point, point)
            dispose()
        }
    }

    @Test
    fun aTimeBeyondTheProductsPrebookingRangeIsRefusedAndToBeChosenAgain() {
        val product = signUp("+4915180094")
        val messages = snackbars.provide().test()
        val late = DepartureTime.Fixed(Instant.now().plus(Duration.ofDays(8)), Lounge.Departure)
        val camera = MapCameraTarget.CenterOnPoint(GeoPoint(52.52, 13.405), 15f)
        val step = BookingState.BookingTime(Address2.Confirmed(late), null, null, null, camera, null, product)
        val knot = start(step)

        assertEquals(Address2.Unconfirmed(late), (knot.nextStep { it != step } as BookingState.BookingTime).bookingTime)
        assertEquals(ErrorMessage.fromResource(R.string.booking_time_too_late), (messages.values().single() as ValueHolder).value)
        knot.dispose()
    }
}
