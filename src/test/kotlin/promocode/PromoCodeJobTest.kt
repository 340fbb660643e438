package promocode

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.api.NetworkResult
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.openDrawerItem
import start.ComposeScreen
import start.DeviceStartRunner
import start.startSignedIn
import ticketing.BackendSession

/**
 * Promo codes in the started app: the drawer's Discounts item opens the promo code screen; a malformed code is refused on the
 * screen, a known one is redeemed at the backend stand-in, the snackbar tells so and the redeemed codes list its row.
 */
@RunWith(DeviceStartRunner::class)
class PromoCodeJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit
    fun redeemsAKnownCodeAndListsIt() {
        runBlocking { session.signUp("+4915188880000") }
        val activity = startSignedIn(session)
        val screen = openDrawerItem(activity, "Discounts")
        screen.awaitTexts("Promo codes", "Redeem")

        fun redeem(code: String) {
            screen.await { screen.nodes().firstOrNull { SemanticsActions.SetText in it.config } }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
            screen.click("Redeem")
        }
        redeem("not a code!")
        screen.awaitTexts("This code is not valid.")
        redeem(" welcome ")
        screen.awaitTexts("The code was redeemed.", "Your redeemed codes", "Welcome credit")
        assertFalse("This code is not valid." in screen.texts())
        val redeemed = runBlocking { (session.service.getRedeemedPromoCodes() as NetworkResult.Success).data }
        assertEquals(listOf("Code WELCOME"), redeemed.map { it.description })
    }
}
