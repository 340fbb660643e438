package app.ride.status

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.api.NetworkResult
import app.passenger.options.SylaVoFragment
import app.passenger.options.addChild
import backend.Backend
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startApp
import java.time.Instant

/**
 * Editing the passengers of a booked ride from the app's start: the ride screen's passengers
 * button opens the passenger screen (SylaVoFragment for the ride) with the ride's passengers; with a
 * child added, its confirm action shows the dearer fare, and confirming changes the ride at the
 * backend, whose change the ride screen then has.
 */
@RunWith(DeviceStartRunner::class)
class RideEditPassengersJobTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(8080, smsSink = { phone, code -> codes[phone] = code })

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun thePassengersOfTheBookedRideArePricedAndChangedAtTheBackend() {
        val activity = startApp()
        val screen = RideStatusScreen(activity, codes)
        screen.signUp("+4915180004")
        val ride = screen.bookRide(pickup = Instant.now().plusSeconds(650))
        screen.open()
        ComposeScreen(activity).awaitTexts("Pickup in 10 minutes")
        assertEquals(listOf("Adult"), openPassengers(activity))

        addChild(activity, ComposeScreen { ShadowDialog.getLatestDialog()?.window?.decorView ?: activity.window.decorView })
        idleUntil({ "rows: ${rows(activity)}" }) { rows(activity) == listOf("Adult", "Child") }
        val menu = activity.findFragment<SylaVoFragment>()!!.requireView().findViewById<Toolbar>(R.id.toolbar_layout).menu
        val confirm = menu.findItem(R.id.drawable_close)
        idleUntil({ "confirm: ${confirm.title}" }) { confirm.isVisible && confirm.isEnabled }
        assertTrue("${confirm.title}", " +" in confirm.title.toString())
        val booked = runBlocking { (screen.service.getRideStatus(ride.id) as NetworkResult.Success).data }

        // Confirming changes the ride at the backend and goes back to the ride screen.
        menu.performIdentifierAction(R.id.drawable_close, 0)
        idleUntil({ "the passenger screen stays" }) { activity.findFragment<SylaVoFragment>() == null }
        val changed = runBlocking { (screen.service.getRideStatus(ride.id) as NetworkResult.Success).data }
        assertEquals(listOf("adult", "child"), changed.passengers.map { it.type })
        assertTrue(changed.fare!!.price.amount > booked.fare!!.price.amount)

        // The backend pushes the change to the app: the ride screen's passengers are now both.
        idleUntil({ "the ride screen keeps one passenger" }) {
            val rows = openPassengers(activity)
            if (rows.size < 2) activity.onBackPressed().also { idleUntil { activity.findFragment<SylaVoFragment>() == null } }
            rows == listOf("Adult", "Child")
        }
    }

    /** The ride screen's passengers button: the passenger screen it opens, and the passengers listed there. */
    private fun openPassengers(activity: com.dormeria.ui.screens.main.MainActivity): List<String> {
        val button = activity.requireViewById<View>(com.dormeria.R.id.edit_passengers_button)
        idleUntil({ "no passengers button" }) { button.visibility == View.VISIBLE }
        button.performClick()
        idleUntil({ "no passenger screen" }) { activity.findFragment<SylaVoFragment>() != null && rows(activity).isNotEmpty() }
        return rows(activity)
    }

    private fun rows(activity: com.dormeria.ui.screens.main.MainActivity): List<String> {
        val list = activity.findFragment<SylaVoFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }
}
