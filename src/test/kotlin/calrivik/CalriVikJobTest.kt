package calrivik

import app.api.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.openDrawerItem
import start.ComposeScreen
import start.DeviceStartRunner
import start.startSignedIn
import ticketing.BackendSession

/**
 * I1 in the started app: the drawer's My tickets item, then its Buy a ticket action, opens the ticket shop with the
 * operator's ticketing products; the chosen one is bought with the card saved at the backend stand-in, and the shop
 * closes to my tickets, which lists the bought ticket.
 */
@RunWith(DeviceStartRunner::class)
class CalriVikJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit
    fun buysTheChosenTicketWithTheSavedCard() {
        runBlocking {
            session.signUp("+4915170020000")
            session.service.addStripePaymentMethod(session.stripeCard())
        }
        val activity = startSignedIn(session)
        val screen = openDrawerItem(activity, "My tickets")
        screen.click("Buy a ticket")

        screen.awaitTexts("Ticket shop", "Single ticket", "Monthly pass")
        screen.click("Monthly pass")
        screen.click("Pay")

        // Back in my tickets, the bought pass is listed; the backend sold it.
        screen.await { screen.texts().takeIf { "Ticket shop" !in it && "My tickets" in it && "Monthly pass" in it } }
        val vouchers = runBlocking { (session.service.getActiveTicketingVouchers(1) as NetworkResult.Success).data }
        assertEquals(listOf("monthly"), vouchers.map { it.product!!.slug })
    }
}
