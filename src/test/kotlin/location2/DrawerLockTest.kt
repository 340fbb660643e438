/*
 * Builds DrawerLockController over a knot holding one fixed MapState, then checks whether its
 * DoorLockController will open and whether the item flow reports waiting messages. The helper
 * lockOn wires one controller per state; the test runs it on a Starting state, where the lock
 * refuses to open, and on a Ready state at the origin step, where it opens.
 */
package location2

import android.app.Application
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.model.Address2
import app.booking.model2.BookingState
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import app.booking.model2.UserLocation
import app.lock.DoorLockController
import app.lock.LockController.LockState
import app.lock.LockController.LockStatus
import app.map.viewport.LocationAddress.RawAddress
import app.map.viewport.MapCameraTarget
import de.halfbit.knot3.compositeKnot
import geo.GeoPoint
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import marketing.MarketingConsentStream
import marketing.MarketingConsentStream.MarketingConsentState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/**
 * The drawer on the ride-creation screen (DrawerLockController, the menu button's side): it can
 * be opened while a booking step of a product is shown and stays locked before that; the menu
 * button tells whether marketing messages wait.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawerLockTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    /**
     * Subscribes to both flows before starting the knot so the item flow's value for the initial
     * state is recorded; single() fails the test unless exactly one value has arrived by the time
     * start returns.
     */
    private fun lockOn(state: MapState, consent: MarketingConsentState): Pair<DoorLockController, Boolean> {
        val lock = DoorLockController()
        val knot = compositeKnot<Any> { state { initial = state } }
        val menu = DrawerLockController(knot, lock, MarketingConsentStream { flowOf(consent) })
        menu.getTitleFlow().test()
        val messages = menu.getItemsFlow().test()
        knot.start()
        return lock to (messages.values().single() as Boolean)
    }

    @Test
    fun theDrawerOpensOnABookingStepAndTheMenuShowsWaitingMessages() {
        // Signs up on the session's backend and takes the user's first product; the cast fails the
        // test if fetching the user did not succeed.
        val product = runBlocking {
            backend.signUp("+4915180079")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        val starting = MapState.Starting(
            MapCameraTarget.CenterOnPoint(GeoPoint(52.52, 13.40), 0f), MapMovement.IDLE, UserLocation.Absent, null, null, null, null, null,
        )
        val (lockedLock, noMessages) = lockOn(starting, MarketingConsentState.Disabled)
        assertEquals(LockState.Closed(LockStatus.Locked), lockedLock.state.blockingFirst())
        // open() on the Starting state leaves the lock closed and locked, as the repeated read
        // shows.
        lockedLock.open()
        assertEquals(LockState.Closed(LockStatus.Locked), lockedLock.state.blockingFirst())
        assertEquals(false, noMessages)

        val origin = BookingState.BookingOrigin(
            DepartureTime.DepartNow, Address2.Unconfirmed(RawAddress(GeoPoint(52.5251, 13.3694))), null, null, 15f, product.drtArea, null, product,
        )
        val ready = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, origin, PointsOfInterestData())
        // One opted-in message id is enough for the menu to report waiting messages.
        val (lock, messages) = lockOn(ready, MarketingConsentState.EnabledState.OptedIn(setOf("message-1")))
        lock.open()
        assertEquals(LockState.Open, lock.state.blockingFirst())
        assertEquals(true, messages)
    }
}
