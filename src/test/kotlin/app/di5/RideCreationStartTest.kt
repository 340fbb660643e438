/*
 * Tests the knot that RideCreationModule builds from a GetLocationPermissionAction, using fakes
 * whose invoke returns a StateFlow of the permission. The first two tests read only the knot's
 * first state, through firstState. The other two register a feature on the knot, subscribe to its
 * outputs, and only then start the knot. In this way they record the knot's first emission, then
 * act, and then check the latest values. Each test disposes the knot it started.
 */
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
import androidx.fragment.app.FragmentActivity
import di.component.DialogComponent
import di.component.ValueHolder
import location2.BackNavigationFeature
import location2.LocationPermissionFeature
import de.halfbit.knot3.CompositeKnot
import location2.Visibility
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import permission.RequestLocationPermissionAction
import text.ref.ErrorMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Where ride creation starts: a create-ride link's places, time and product, and a ride
 * still in creation, become the first state of the screen's knot (RideCreationModule); without the
 * location permission the map starts without the user's position: the my-location button then asks
 * for it, a refusal for good shows its message, and a grant shows the position. Back before the
 * screen is ready closes it, with no back button shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RideCreationStartTest {
    /**
     * Each call returns a new flow with a fixed value, so permission never changes within that
     * knot.
     */
    private fun permission(granted: Boolean) = object : GetLocationPermissionAction {
        override fun invoke() = MutableStateFlow(granted)
    }

    /**
     * The knot emits nothing until it is started; blockingFirst waits for the first state, and
     * dispose releases it before the test goes on.
     */
    private fun firstState(module: RideCreationModule, granted: Boolean): Any {
        val knot = module.providesLocationPermissionFlow(permission(granted))
        knot.start()
        return knot.state.blockingFirst().also { knot.dispose() }
    }

    @Test
    fun aCreateRideLinkStartsRideCreationWithItsPlacesTimeAndProduct() {
        // The fallback parser takes the app's resources from Robolectric's application context.
        val parser = FallbackDeepLinkParserFactory()
            .createFallbackDeepLinkParser(ApplicationProvider.getApplicationContext<android.app.Application>().resources)
        // The %2B encodes the '+' of the time-zone offset, so arrival_time decodes to 10:00 at
        // +01:00; in a query string a bare '+' may be read as a space.
        val link = "dormeria://passenger.app/createRide?origin_lat=52.52&origin_lng=13.40&destination_lat=52.50&destination_lng=13.45" +
            "&arrival_time=2030-01-01T10:00:00%2B01:00&product_id=product-1"
        // The parse runs in runBlocking because it suspends; the cast fails the test if the link
        // yields any other result type.
        val result = runBlocking { parser.parse(Intent(Intent.ACTION_VIEW, Uri.parse(link))) } as DeepLinkResult
        val module = RideCreationModule(StartData(result.productId, result.origin, result.destination, result.bookingTime))

        assertEquals(result.productId, module.provideProductId())
        // With the permission granted, the user's location starts as Absent; the link's origin,
        // destination and time appear unchanged in the first state.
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
        // Here the permission is refused, so the first state carries PermissionDenied, while the
        // ride and solution ids pass through from StartData.
        val state = firstState(RideCreationModule(StartData(rideId = "ride-1", solutionId = "solution-1")), granted = false) as MapState.Starting

        assertEquals(listOf("ride-1", "solution-1"), listOf(state.rideId, state.solutionId))
        assertEquals(UserLocation.PermissionDenied, state.userLocationData)
    }

    @Test
    fun theMyLocationButtonAsksForThePermissionAndAGrantShowsThePosition() {
        // A mutable flow, returned by the same permission object that the knot and the feature
        // both use, so flipping it later reaches both.
        val granted = MutableStateFlow(false)
        val asked = mutableListOf<FragmentActivity>()
        // Every request is answered with Denied.Forever, and the activity it ran on is recorded.
        val request = object : RequestLocationPermissionAction {
            override suspend fun FragmentActivity.requestLocationPermission() =
                RequestLocationPermissionAction.Result.Denied.Forever.also { asked += this }
        }
        val permission = object : GetLocationPermissionAction {
            override fun invoke() = granted
        }
        val snackbars = DialogComponent.factory.create()
        val knot = RideCreationModule(StartData()).providesLocationPermissionFlow(permission)
        val feature = LocationPermissionFeature(knot, permission, request, snackbars)
        // The feature is registered before knot.start, so its reaction to the first state is
        // already in place.
        feature.register(knot)
        // Both subscriptions are made before start, so no early emission is missed.
        val button = feature.contentFlow().test()
        val messages = snackbars.provide().test()
        knot.start()
        assertEquals(UserLocation.PermissionDenied, (knot.state.blockingFirst() as MapState).userLocationData)
        // With the permission denied, the my-location button is offered as Enabled.
        assertEquals(Visibility.Enabled, button.values().last())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Attaching the activity makes the feature ask for the permission once. The lasting
        // refusal then produces a single snackbar, and awaitCount(1) waits for it.
        feature.attachFragment(activity)
        messages.awaitCount(1)
        assertEquals(listOf(activity), asked)
        assertEquals(
            ErrorMessage.fromResource(com.dormeria.passenger.R.string.ride_creation_location_permission_denied),
            (messages.values().single() as ValueHolder).value,
        )

        // Once granted, the state's location moves from PermissionDenied to Absent and the button
        // becomes Disabled.
        granted.value = true
        assertEquals(UserLocation.Absent, (knot.state.blockingFirst() as MapState).userLocationData)
        assertEquals(Visibility.Disabled, button.values().last())
        knot.dispose()
    }

    @Test
    fun backBeforeTheScreenIsReadyClosesIt() {
        val knot = RideCreationModule(StartData()).providesLocationPermissionFlow(permission(true))
        // BackNavigationFeature needs the knot as a CompositeKnot; the cast fails if the module
        // builds any other kind.
        val back = BackNavigationFeature(knot as CompositeKnot<MapState>).also { it.register(knot) }
        val closes = back.closeEvents().test()
        val shown = back.observeState().test()
        knot.start()
        // dismiss is called right after start, before the screen has reached any later state.
        back.dismiss()

        // Exactly one close event, and the back button's visibility stream only ever showed false.
        assertEquals(listOf(1, listOf<Any>(false)), listOf(closes.values().size, shown.values()))
        knot.dispose()
    }
}
