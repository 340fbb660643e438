package app.credits.purchase

import androidx.appcompat.app.AlertDialog
import app.api.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.openPaymentRow
import start.startSignedIn
import ticketing.BackendSession

/**
 * Buying service credits in the started app: the drawer's Payment item, the overview's Service credits row and its Buy credits choice open
 * the buy-credits screen with the operator's packages (the bootstrap's), the cheapest chosen; paying with the card
 * saved at the backend stand-in buys it there, the user's balance grows by the package's value and the screen says so.
 */
@RunWith(DeviceStartRunner::class)
class BuyCreditsJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun buysTheChosenPackageWithTheSavedCard() {
        runBlocking {
            session.signUp("+4915170030000")
            session.service.addStripePaymentMethod(session.stripeCard())
        }
        val activity = startSignedIn(session)
        openPaymentRow(activity, "Service credits")
        var choices: AlertDialog? = null
        idleUntil({ "no purchase options" }) { choices = ShadowDialog.getLatestDialog() as? AlertDialog; choices?.isShowing == true }
        assertEquals("Buy credits", choices!!.listView.adapter.getItem(0).toString())
        choices!!.listView.performItemClick(null, 0, 0)

        // The operator offers 22 € of credit for 20 € and 57.50 € for 50 €; the cheaper one is chosen.
        val screen = ComposeScreen(activity)
        screen.awaitTexts("Buy credits", "Pay")
        screen.click("Pay")

        screen.awaitTexts("The credits were added to your account.")
        val balance = runBlocking { (session.service.getCreditPackages() as NetworkResult.Success).data.single() }
        assertEquals(2200, balance.balance.amount)
    }
}
