package app.discounts

import app.api.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.DeviceStartRunner
import start.openPaymentRow
import start.startSignedIn
import ticketing.BackendSession

/**
 * Buying a personal discount in the started app: the drawer's Payment item and the overview's Discounts row open the passes screen with the
 * personal discount types the backend stand-in sells; paying for the chosen one with the saved card buys it there,
 * and the screen closes back to the overview, whose Discounts row lists the pass.
 */
@RunWith(DeviceStartRunner::class)
class LanroDexJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun buysTheChosenPassWithTheSavedCard() {
        runBlocking {
            session.signUp("+4915170040000")
            session.service.addStripePaymentMethod(session.stripeCard())
        }
        val activity = startSignedIn(session)
        openPaymentRow(activity, "Discounts")

        // The operator's one pass is chosen; it starts when it is bought.
        val screen = ComposeScreen(activity)
        screen.awaitTexts("Passes", "Weekly pass", "Half price for 7 days", "Valid from the purchase")
        screen.click("Pay")

        // The overview's Discounts row lists the bought pass.
        screen.await { screen.texts().takeIf { texts -> "Passes" !in texts && texts.any { it.startsWith("Weekly pass\n") } } }
        val bought = runBlocking { (session.service.getCreditBalance() as NetworkResult.Success).data }
        assertEquals(listOf("Weekly pass"), bought.map { it.title })
    }
}
