package app.ride.cancel

import RideEnums.RideState
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ListPopupWindow
import app.api.NetworkResult
import app.ride.status.RideStatusScreen
import app.ride.status.findFragment
import app.rides.bookedRide
import com.dormeria.passenger.R
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * Cancelling a ride from the start: a signed-in user's ride booked for soon shows its status after the location rationale's
 * "Not now" (the start's current-ride detection); its details' Cancel ride opens the cancel screen, which tells the
 * cancellation fee and offers the operator's reasons; the ride cancelled there with a reason is cancelled at the
 * backend stand-in with that reason.
 */
@RunWith(DeviceStartRunner::class)
class CancelRideJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun theRideIsCancelledWithAReasonAtTheBackend() {
        runBlocking { session.signUp("+4915180033") }
        val rideId = bookedRide(session, "Central Station", pickup = Instant.now().plusSeconds(650))
        val ride = (runBlocking { session.service.getRideStatus(rideId) } as NetworkResult.Success).data
        val activity = startSignedIn(session)
        idleUntil({ "no location rationale" }) { activity.findViewById<View>(R.id.later_button) != null }
        activity.requireViewById<View>(R.id.later_button).performClick()
        RideStatusScreen(activity, emptyMap()).shown()
        val screen = ComposeScreen(activity)
        screen.click("View details")
        screen.awaitTexts("Ride details")
        screen.click("Cancel ride")

        idleUntil({ "no cancel screen: " + screen.texts() }) { activity.findFragment<CancelRideFragment>()?.view != null }
        val cancel = activity.findFragment<CancelRideFragment>()!!.requireView()
        val button = cancel.requireViewById<Button>(R.id.cancel_button)
        idleUntil({ "cancel not enabled: " + screen.texts() }) { button.isEnabled }
        // The booked ride's voucher carries its fare as the fee; the operator's enabled reasons are offered.
        val fee = "€%.2f".format(Locale.US, ride.fare!!.bookingPrice.amount / 100.0)
        assertEquals("Cancel ride for $fee", button.text.toString())
        val reasons = cancel.requireViewById<AutoCompleteTextView>(R.id.reason_dropdown)
        assertEquals(listOf("My plans changed", "I booked by mistake"), (0 until reasons.adapter.count).map { reasons.adapter.getItem(it) })
        // The dropdown's second reason tapped.
        reasons.showDropDown()
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(reasons) as ListPopupWindow
        idleUntil({ "no reasons shown" }) { (popup.listView?.childCount ?: 0) == 2 }
        popup.listView!!.run { performItemClick(getChildAt(1), 1, getItemIdAtPosition(1)) }
        assertEquals("I booked by mistake", reasons.text.toString())
        button.performClick()

        // Cancelled: the cancel screen closes, and the backend has the ride cancelled with the reason.
        idleUntil({ "still on the cancel screen: " + screen.texts() }) { activity.findFragment<CancelRideFragment>() == null }
        assertEquals(RideState.CANCELLED, (runBlocking { session.service.getRideStatus(ride.id) } as NetworkResult.Success).data.state)
        assertEquals("statement-2", session.backend.cancellationStatement(ride.id))
    }
}
