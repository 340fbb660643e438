package app.failedpayment.priming

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.payments.failed.BookedRidesFragment
import app.payment.FailedPaymentRidesRepository
import app.payment3.RemotePaymentMethodRepository
import app.ride.status.findFragment
import app.rides.bookedRide
import app.rides.page
import com.google.android.material.tabs.TabLayout
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * The failed-payment primer (F6) from the start, for a user whose ride's payment failed at the backend stand-in (its
 * bootstrap lists the ride): after the location rationale's "Not now" the start's detection opens the primer, which
 * tells the amount that failed, and its Pay now opens the bookings on the failed-payments tab with the ride, where the
 * ride is paid again with the user's saved card and the tab goes. A user without a failed payment gets no primer:
 * SignUpFromStartTest and the home-screen tests (start/HomeScreen.kt) reach the ride creation past it.
 */
@RunWith(DeviceStartRunner::class)
class FailedPaymentPrimingJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun primerShowsTheFailedPaymentAndOpensTheFailedPaymentsWhereItIsPaid() {
        runBlocking {
            session.signUp("+4915180055")
            RemotePaymentMethodRepository(session.service).fetchPaymentMethod("pm_card_4242")
        }
        bookedRide(session, "Airport", cancelled = true, failed = true)
        val activity = startSignedIn(session)
        idleUntil({ "no location rationale" }) { activity.findViewById<View>(R.id.later_button) != null }
        activity.requireViewById<View>(R.id.later_button).performClick()

        idleUntil({ "no primer: " + ComposeScreen(activity).texts() }) { activity.findViewById<TextView>(R.id.payment_amount)?.text?.isNotEmpty() == true }
        val told = activity.requireViewById<TextView>(R.id.payment_amount).text.toString()
        assertTrue(told, Regex("A payment of €[0-9]+\\.[0-9]{2} failed\\. Please settle it to book again\\.").matches(told))
        activity.requireViewById<Button>(R.id.pay_button).apply { assertEquals("Pay now", text.toString()) }.performClick()

        val bookings = ComposeScreen(activity).await { activity.findFragment<BookedRidesFragment>()?.takeIf { it.view != null } }
        val pager = bookings.requireView().requireViewById<ViewPager2>(R.id.tabs_view_pager)
        idleUntil({ "not on the failed payments: ${pager.currentItem}" }) { pager.currentItem == 2 }
        val failed = bookings.page(2)
        failed.awaitTexts("From Airport", "Pay")

        // F6: paid again with the saved card, the backend lists no failed payment, and the tab goes.
        failed.click("Pay")
        val tabs = bookings.requireView().requireViewById<TabLayout>(R.id.tabs_tab_layout)
        idleUntil({ "still ${tabs.tabCount} tabs: " + failed.texts() }) { tabs.tabCount == 2 }
        assertEquals(emptyList<String>(), runBlocking { FailedPaymentRidesRepository(session.service).getFailedPaymentRides() }.map { it.id })
    }
}
