package location2

import android.app.Application
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model2.BookingOptions
import app.booking.model2.BookingState
import app.booking.model2.DriverNote
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.OptionsData
import app.booking.model2.PointsOfInterestData
import app.booking.model2.RideStatus.CancelledStatus
import app.booking.model2.UserLocation
import app.booking.toProductModel
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import app.mapper.toMarkerModel
import app.ride.observer.RideChangeDetector
import app.ride.observer.RideModule
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import de.halfbit.knot3.compositeKnot
import geo.GeoPoint
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession
import java.util.concurrent.TimeUnit

/**
 * Ride tracking on the ride-creation screen (RideTrackingFeature on the screen's knot): once the ride is
 * requested, the offers step follows the backend's ride; when the ride is cancelled meanwhile, the step
 * goes back to the options the ride was requested with, and the screen shows the cancellation's note
 * (SignalBridge).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideTrackingTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun theOffersFollowTheRideAndACancelledRideGoesBackToItsOptions() {
        val ride = runBlocking {
            backend.signUp("+4915180081")
            backend.createRide(book = false)
        }
        val product = runBlocking { (backend.service.getCurrentUser() as NetworkResult.Success).data.products.single() }
        // The backend's ride changes reach the app as change signals, after which it fetches the ride again.
        val changes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        val detector = object : RideChangeDetector {
            override suspend fun detectChanges(userId: String, rideId: String) = changes
        }
        val observer = RideModule().provideRideObserverRegistry(backend.service, detector, backend.store)
        val origin = LocationAddress.DetailedAddress(GeoPoint(ride.origin.lat, ride.origin.lng), "Hauptbahnhof")
        val destination = LocationAddress.DetailedAddress(GeoPoint(ride.destination.lat, ride.destination.lng), "Ostkreuz")
        val optionsData = OptionsData(
            DepartureTime.Fixed(ride.pickup!!.time!!, Lounge.Departure), origin, destination,
            BookingOptions(emptyList(), emptyList(), DriverNote.Disabled), product.toProductModel(4), product.drtArea, product.drtArea, 15f, null,
        )
        val loading = BookingState.BookingOffers.OffersLoading(optionsData, MapCameraTarget.CenterOnPoint(origin.point, 15f), ride.id, product)
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, loading, PointsOfInterestData()) }
        }
        RideTrackingFeature(observer).register(knot)
        val notes = SignalBridge().also { it.register(knot) }.pageFlow().test()
        knot.start()
        val steps = knot.state.map { (it as MapState.Ready).step }

        val offers = steps.filter { it is BookingState.BookingOffers.OfferList }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf(ride.id to ride.offeredSolutions.map { it.id }), listOf((offers as BookingState.BookingOffers.OfferList).let { it.rideId to it.rideData.offeredSolutions.map { solution -> solution.id } }))

        runBlocking { backend.service.cancelRide(ride.id, ApiCancellationRequest(ride.version, null, null)) }
        changes.tryEmit(Unit)
        val options = steps.filter { it is BookingState.BookingOptions }.timeout(10, TimeUnit.SECONDS).blockingFirst() as BookingState.BookingOptions
        assertEquals(listOf(origin, destination), listOf(options.origin, options.destination))
        notes.awaitCount(1)
        assertEquals(listOf(CancelledStatus.CancelStage.OfferedRide.toMarkerModel(ride.uri, null)), notes.values())
        knot.dispose()
    }
}
