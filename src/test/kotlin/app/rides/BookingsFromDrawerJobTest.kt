package app.rides

import android.view.View
import app.booking.TicketIdent
import app.payments.failed.BookedRidesFragment
import app.ride.status.RideStatusFragment
import app.ride.status.findFragment
import app.ticket.model.Ticket
import app.ticket.web.TicketWebFragment
import com.dormeria.ui.screens.main.MainActivity
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.passenger.R
import app.api.NetworkResult
import com.google.android.material.tabs.TabLayout
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.awaitSheetOptions
import start.openDrawerItem
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

private fun place(name: String, lat: Double, time: Instant?) =
    ApiLocation(lat, 13.4, name, null, null, null, null, null, null, null, time, null, null, null, null, null, emptyList())

/**
 * A ride at [session]'s backend from [from] to the harbour, booked for [pickup] (tomorrow); cancelled (and its payment
 * failed) where asked; gives its id.
 */
internal fun bookedRide(session: BackendSession, from: String, cancelled: Boolean = false, failed: Boolean = false,
    pickup: Instant = Instant.now().plusSeconds(86_400)): String = runBlocking {
    val service = session.service
    val ride = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
        emptyList(), place(from, 52.52, pickup), place("Harbour", 52.50, null), null)).data()
    service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null)).data()
    if (cancelled) service.cancelRide(ride.id, ApiCancellationRequest(service.getRideStatus(ride.id).data().version, null, null)).data()
    if (failed) session.backend.failPayment(ride.id)
    ride.id
}

/** From the started app's first screen (the location rationale), the drawer's Booked rides: the bookings screen. */
internal fun openBookedRides(activity: MainActivity): BookedRidesFragment {
    val screen = openDrawerItem(activity, "Booked rides")
    return screen.await { activity.findFragment<BookedRidesFragment>()?.takeIf { it.view != null } }
}

/** The bookings screen's tab page at [position] (FragmentStateAdapter tags it f<position>). */
internal fun BookedRidesFragment.page(position: Int) = ComposeScreen { childFragmentManager.findFragmentByTag("f$position")?.view ?: View(requireContext()) }

/**
 * The bookings list in the started app: the drawer's Booked rides opens the bookings screen, whose upcoming, past and failed-payments
 * tabs list the user's rides at the backend stand-in, and an upcoming ride opens its status; a ride booked with a mobile
 * ticket opens that ticket (its ident and issuer) from the row's options.
 */
@RunWith(DeviceStartRunner::class)
class BookingsFromDrawerJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit
    fun theDrawersBookedRidesListsTheRidesAndOpensOne() {
        runBlocking { session.signUp("+4915180095") }
        bookedRide(session, "Central Station")
        bookedRide(session, "Market Square", cancelled = true)
        bookedRide(session, "Airport", cancelled = true, failed = true)
        val activity = startSignedIn(session)
        val bookings = openBookedRides(activity)
        val tabs = bookings.requireView().requireViewById<TabLayout>(R.id.tabs_tab_layout)
        bookings.page(0).awaitTexts("Central Station", "Harbour")
        assertFalse("Market Square" in bookings.page(0).texts())
        idleUntil { tabs.tabCount == 3 }
        assertEquals(listOf("Upcoming", "Past", "Failed payments"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(1)!!.select()
        bookings.page(1).awaitTexts("Market Square", "Airport", "Cancelled")
        tabs.getTabAt(2)!!.select()
        bookings.page(2).awaitTexts("From Airport")

        tabs.getTabAt(0)!!.select()
        bookings.page(0).click("Central Station")
        idleUntil({ "no status screen" }) { activity.findFragment<RideStatusFragment>() != null }
    }

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit
    fun aBookedRidesMobileTicketOpensWithItsIdentAndIssuer() {
        session.backend.mobileTickets = true
        runBlocking { session.signUp("+4915180096") }
        val rideId = bookedRide(session, "Central Station")
        val ticket = runBlocking { session.service.getRideStatus(rideId) }.data().ticket!!
        val activity = startSignedIn(session)
        val bookings = openBookedRides(activity)
        bookings.page(0).awaitTexts("Central Station")
        bookings.page(0).click("More")
        awaitSheetOptions().single { it.text.toString() == activity.getString(R.string.common_code_fl_item_food_scenario) }.performClick()

        // The ride's one passenger ticket opens directly: the ticket screen gets the mobile ticket, with its ident and issuer.
        val shown = ComposeScreen(activity).await { activity.findFragment<TicketWebFragment>() }
        val data = ticket.mobileTicketData!!.single()
        assertEquals(Ticket.MobileTicket(ticket.ticketUrl, TicketIdent(ticket.host!!, data.purchaseId, data.customerCode), ticket.issuer),
            shown.requireArguments().get("ticket"))
    }
}
