package location2

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.booking.model.isPublicTransportTicket
import app.booking.model.value
import app.booking.model2.BookingState
import app.payment8.PaymentMenuFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * Reminders at booking on the ride-creation screen from the app's start: the operator's announcement shows on
 * the map; reaching the ride's options, the ticket reminder asks for the public-transport ticket and adds it, and a
 * user with no payment method is asked to add one and taken to the payment methods.
 */
@RunWith(DeviceStartRunner::class)
class RemindersFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    /** The dialog the screen shows, once it shows [text]. */
    private fun dialogShowing(text: String): AlertDialog {
        var shown: AlertDialog? = null
        idleUntil({ "no dialog shows \"$text\": ${(ShadowDialog.getLatestDialog() as? AlertDialog)?.let(::texts)}" }) {
            shown = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && text in texts(it) }
            shown != null
        }
        return shown!!
    }

    private fun texts(dialog: AlertDialog) = ComposeScreen { dialog.window!!.decorView }.texts()

    /** The pickup and the destination at two stations of the map, now: the ride's options. */
    private fun HomeScreen.toOptions(): BookingState.BookingOptions {
        departNow()
        tapStationInfoWindow("Central Station")
        awaitStep(BookingState.BookingDestination::class.java)
        tapStationInfoWindow("Harbour")
        return awaitStep(BookingState.BookingOptions::class.java)
    }

    @Test
    fun theOperatorsAnnouncementShowsOnTheMap() {
        session.backend.announce("Road works", "Stops on Invalidenstraße move")
        runBlocking { session.signUp("+4915180221") }
        val home = HomeScreen(session)
        ComposeScreen(home.activity).awaitTexts("Road works", "Stops on Invalidenstraße move")
    }

    @Test
    fun theTicketReminderAddsTheTicketToTheFirstPassenger() {
        session.backend.publicTransportTickets = true
        runBlocking { session.signUp("+4915180222") }
        val home = HomeScreen(session)
        home.toOptions()
        dialogShowing("Yes, add it").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil({ "passengers ${(home.step() as BookingState.BookingOptions).options.passengers}" }) {
            (home.step() as BookingState.BookingOptions).options.passengers.first().options.any { it.isPublicTransportTicket && it.value == true }
        }
    }

    @Test
    fun aUserWithNoPaymentMethodIsAskedToAddOne() {
        // An operator that takes cards and SEPA debits (through Stripe) for rides: the new user holds none.
        session.backend.ridePaymentMethodTypes = listOf("stripe")
        runBlocking { session.signUp("+4915180223") }
        val home = HomeScreen(session)
        home.toOptions()
        dialogShowing("Add a payment method").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        fun shown(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { shown(it.childFragmentManager.fragments) }
        idleUntil({ "the screens shown: ${shown(home.activity.supportFragmentManager.fragments)}" }) {
            shown(home.activity.supportFragmentManager.fragments).any { it is PaymentMenuFragment }
        }
    }
}
