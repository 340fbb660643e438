package app.failedpayment.priming

import android.content.Intent
import android.net.Uri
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
import com.dormeria.ui.screens.main.MainActivity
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
import start.startSignedInActivity
import ticketing.BackendSession

/**
 * The failed-payment primer from the start, for a user whose ride's payment failed at the backend stand-in (its
 * bootstrap lists the ride): after the location rationale's "Not now" the start's detection opens the primer, which
 * tells the amount that failed, and its Pay now opens the bookings on the failed-payments tab with the ride. A user
 * without a failed payment gets no primer: SignUpFromStartTest and the home-screen tests (start/HomeScreen.kt) reach
 * the ride creation past it. Once the user left, the payment-recovery app link opens the app on the primer again,
 * whose Pay now leads to the ride paid again with the user's saved card, and the tab goes.
 */
@RunWith(DeviceStartRunner::class)
class FailedPaymentPrimingJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun primerShowsTheFailedPaymentTheLinkOpensItAgainAndItIsPaid() {
        runBlocking {
            session.signUp("+4915180055")
            RemotePaymentMethodRepository(session.service).fetchPaymentMethod(session.stripeCard())
        }
        bookedRide(session, "Airport", cancelled = true, failed = true)
        val started = startSignedInActivity(session)
        val activity = started.get()
        idleUntil({ "no location rationale" }) { activity.findViewById<View>(R.id.later_button) != null }
        activity.requireViewById<View>(R.id.later_button).performClick()

        idleUntil({ "no primer: " + ComposeScreen(activity).texts() }) { activity.findViewById<TextView>(R.id.payment_amount)?.text?.isNotEmpty() == true }
        val told = activity.requireViewById<TextView>(R.id.payment_amount).text.toString()
        assertTrue(told, Regex("A payment of €[0-9]+\\.[0-9]{2} failed\\. Please settle it to book again\\.").matches(told))
        activity.requireViewById<Button>(R.id.pay_button).apply { assertEquals("Pay now", text.toString()) }.performClick()

        val bookings = ComposeScreen(activity).await { activity.findFragment<BookedRidesFragment>()?.takeIf { it.view != null } }
        val pager = bookings.requireView().requireViewById<ViewPager2>(R.id.tabs_view_pager)
        idleUntil({ "not on the failed payments: ${pager.currentItem}" }) { pager.currentItem == 2 }
        bookings.page(2).awaitTexts("From Airport")

        // The user leaves; the payment-recovery app link, which the system hands to MainActivity, opens the app on
        // the primer again (the start's detection shows it once).
        started.pause().stop().destroy()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://${activity.getString(R.string.app_link_host)}/payment_recovery"))
        assertEquals(MainActivity::class.java.name, activity.packageManager.queryIntentActivities(link, 0).single().activityInfo.name)
        val reopened = startSignedIn(session, link)
        idleUntil({ "no primer: " + ComposeScreen(reopened).texts() }) {
            reopened.findViewById<View>(R.id.later_button)?.performClick()
            reopened.findViewById<TextView>(R.id.payment_amount)?.text?.toString() == told
        }
        reopened.requireViewById<Button>(R.id.pay_button).performClick()
        val again = ComposeScreen(reopened).await { reopened.findFragment<BookedRidesFragment>()?.takeIf { it.view != null } }
        val failed = again.page(2)
        failed.awaitTexts("From Airport", "Pay")

        // Paid again with the saved card, the backend lists no failed payment, and the tab goes.
        failed.click("Pay")
        val tabs = again.requireView().requireViewById<TabLayout>(R.id.tabs_tab_layout)
        idleUntil({ "still ${tabs.tabCount} tabs: " + failed.texts() }) { tabs.tabCount == 2 }
        assertEquals(emptyList<String>(), runBlocking { FailedPaymentRidesRepository(session.service).getFailedPaymentRides() }.map { it.id })
    }
}
