package app.di5

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.UserLocation
import app.deeplink2.FallbackDeepLinkParserFactory
import app.destination.DeepLinkResult
import app.map.viewport.MapCameraTarget
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import location.permission.GetLocationPermissionAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Where ride creation starts (A3, A1): a create-ride link's places, time and product, and a ride
 * still in creation, become the first state of the screen's knot (RideCreationModule); without the
 * location permission the map starts without the user's position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RideCreationStartTest {
    private fun permission(granted: Boolean) = object : GetLocationPermissionAction {
        override fun invoke() = MutableStateFlow(granted)
    }

    private fun firstState(module: RideCreationModule, granted: Boolean): Any {
        val knot = module.providesLocationPermissionFlow(permission(granted))
        knot.start()
        return knot.state.blockingFirst().also { knot.dispose() }
    }

    @Test
    fun aCreateRideLinkStartsRideCreationWithItsPlacesTimeAndProduct() {
        val parser = FallbackDeepLinkParserFactory()
            .createFallbackDeepLinkParser(ApplicationProvider.getApplicationContext<android.app.Application>().resources)
        val link = "dormeria://passenger.app/createRide?origin_lat=52.52&origin_lng=13.40&destination_lat=52.50&destination_lng=13.45" +
            "&arrival_time=2030-01-01T10:00:00%2B01:00&product_id=product-1"
        val result = runBlocking { parser.parse(Intent(Intent.ACTION_VIEW, Uri.parse(link))) } as DeepLinkResult
        val module = RideCreationModule(StartData(result.productId, result.origin, result.destination, result.bookingTime))

        assertEquals(result.productId, module.provideProductId())
        assertEquals(
            MapState.Starting(
                MapCameraTarget.CenterOnPoint(defaultLocation(), 0f), MapMovement.IDLE, UserLocation.Absent,
                result.origin, result.destination, result.bookingTime, null, null,
            ),
            firstState(module, granted = true),
        )
    }

    @Test
    fun aRideStillInCreationReopensWithItsRideAndSolution() {
        val state = firstState(RideCreationModule(StartData(rideId = "ride-1", solutionId = "solution-1")), granted = false) as MapState.Starting

        assertEquals(listOf("ride-1", "solution-1"), listOf(state.rideId, state.solutionId))
        assertEquals(UserLocation.PermissionDenied, state.userLocationData)
    }
}
