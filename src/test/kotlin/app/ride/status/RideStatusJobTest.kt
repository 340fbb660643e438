package app.ride.status

import backend.Backend
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startApp
import java.time.Instant

/**
 * E1, following a booked ride from the app's start: the ride status screen (RideStatusFragment
 * through RideViewModel, its component and RideActions) shows the ride's pickup time, then, once
 * the ride changes at the backend and the ride observer hears of it, its arrival time; the vehicle's
 * position shows on the map. Back closes the screen.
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
        screen.bookRide(pickup = Instant.now().plusSeconds(3))
        screen.open()
        val texts = ComposeScreen(activity)
        texts.awaitTexts("Pickup in 1 minute")

        // The pickup time passes: the backend has the passenger on board, and the app is told.
        Thread.sleep(3_000)
        screen.changes.tryEmit(Unit)
        val onBoard = texts.await { texts.texts().firstOrNull { it.startsWith("Arrival in") } }
        assertTrue(onBoard, onBoard.matches(Regex("Arrival in \\d+ minutes? at.*")))

        screen.positions.tryEmit(ApiVehiclePosition(52.51, 13.40, null))
        idleUntil { screen.markers.any { it.position.latitude == 52.51 } }
        assertEquals(13.40, screen.markers.last { it.position.latitude == 52.51 }.position.longitude, 1e-9)

        screen.session.onBackRequested()
        idleUntil { activity.findFragment<RideStatusFragment>() == null }
    }
}
