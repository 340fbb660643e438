package app.ride.status

import androidx.fragment.app.Fragment
import backend.Backend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startApp
import java.time.Duration
import java.time.Instant

/**
 * Following a booked ride from the app's start: the ride status screen (RideStatusFragment
 * through RideViewModel, its component and RideActions) shows the ride's pickup time once the driver
 * took it, then, as the ride goes on at the backend (its clock, run ahead with passTime), its arrival
 * time and its end: each change reaches the app through the app's own ride observer, as the backend
 * pushes it to the realtime database; the vehicle's marker moves with the positions pushed there.
 * Once the ride is dropped off, the screen asks how the ride was, and back opens the ride's rating.
 */
@RunWith(DeviceStartRunner::class)
class RideStatusJobTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(8080, smsSink = { phone, code -> codes[phone] = code })

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theScreenFollowsTheRideAndItsVehicle() {
        val activity = startApp()
        val screen = RideStatusScreen(activity, codes)
        screen.signUp("+4915180001")
        screen.bookRide(pickup = Instant.now().plusSeconds(650))
        screen.open()
        val texts = ComposeScreen(activity)
        texts.await { texts.texts().firstOrNull { it.startsWith("Pickup in") } }
        // The vehicle is on its way to the pickup: its marker moves.
        idleUntil({ "the vehicle moved to ${screen.moves}; markers at ${screen.markers.map { it.position }}" }) { screen.moves.distinct().size >= 2 }

        // The pickup time passes: the backend has the passenger on board, and the app is told.
        backend.passTime(Duration.ofMinutes(11))
        val onBoard = texts.await { texts.texts().firstOrNull { it.startsWith("Arrival in") } }
        assertTrue(onBoard, onBoard.matches(Regex("Arrival in \\d+ minutes? at.*")))
        val pickup = screen.ride.pickup!!
        idleUntil({ "the vehicle is at ${screen.moves.lastOrNull()}" }) {
            screen.moves.lastOrNull().let { it != null && it.latitude < pickup.lat && it.longitude > pickup.lng }
        }

        // The drop-off time passes: the ride has ended, and the app is told; back moves on to the ride's rating.
        backend.passTime(Duration.ofHours(1))
        texts.awaitTexts("How was your ride?")
        screen.session.onBackRequested()
        @Suppress("UNCHECKED_CAST")
        val rating = Class.forName("app.rating.RatingFragment") as Class<Fragment>
        idleUntil({ "no rating: ${texts.texts()}" }) { findFragment(rating, activity.supportFragmentManager.fragments) != null }
    }
}
