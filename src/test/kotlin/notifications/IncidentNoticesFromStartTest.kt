package notifications

import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * The status page's incidents on the home screen from the app's start: an incident that the operator reports at
 * the status page's stand-in for the app's component (the setting status_page_component_id) shows as a notice with its
 * update's text, one for another component doesn't; a dismissed one stays away when the notices load again as the user
 * comes back to the app, where an incident reported since shows.
 */
@RunWith(DeviceStartRunner::class)
class IncidentNoticesFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun theAppsIncidentsShowUntilDismissed() {
        val backend = session.backend
        val app = RuntimeEnvironment.getApplication().getString(R.string.status_page_component_id)
        backend.reportIncident("Payments delayed", "Card payments take longer than usual", "investigating", mapOf(app to "degraded_performance"))
        backend.reportIncident("Driver app down", "Drivers can't sign in", "identified", mapOf("driver-app" to "major_outage"))
        runBlocking { session.signUp("+4915180520") }
        val home = HomeScreen(session)
        val screen = ComposeScreen(home.activity)
        screen.awaitTexts("Payments delayed", "Card payments take longer than usual")

        screen.click(home.activity.getString(R.string.dismiss_action))
        idleUntil({ "the notice stays: ${screen.texts()}" }) { "Payments delayed" !in screen.texts() }
        // Shown before the new one, had it come back (or had the other component's been taken).
        backend.reportIncident("Stations moved", "Stops on Invalidenstraße move", "monitoring", mapOf(app to "under_maintenance"))
        home.controller.pause().stop().restart().start().resume()
        val texts = screen.awaitTexts("Stations moved", "Stops on Invalidenstraße move")
        assertFalse(texts.toString(), "Payments delayed" in texts || "Driver app down" in texts)
    }
}
