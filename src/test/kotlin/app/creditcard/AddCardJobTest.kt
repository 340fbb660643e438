package app.creditcard

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.api.NetworkResult
import com.dormeria.passenger.R
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import java.time.Clock
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * Adding a credit card from the start: the drawer's Payment, the overview's Credit cards row and the list's add button open the card
 * form (Stripe's card widget). An incomplete number is refused by the form; a card that Stripe declines (its expiry
 * is past by Stripe's clock, a month ahead of the device's) shows the app's error and nothing is saved; a typed card
 * is confirmed at Stripe (the stand-in) against the backend's setup intent, saved at the backend with the expiry that
 * Stripe keeps of it, and listed with that expiry.
 */
@RunWith(DeviceStartRunner::class)
class AddCardJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() {
        Stripe.clock = Clock.systemDefaultZone()
        session.stop()
    }

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun aTypedCardIsConfirmedAtStripeSavedAndListed() {
        runBlocking { session.signUp("+4915166667777") }
        val activity = startSignedIn(session)
        val screen = ComposeScreen(activity)
        openPaymentRow(activity, "Credit cards")
        idleUntil({ "no card list" }) { activity.findViewById<View>(R.id.fab)?.isShown == true }
        activity.requireViewById<View>(R.id.fab).performClick()
        val card = screen.await { activity.findViewById<CardMultilineWidget>(R.id.card_multiline) }
        val toolbar = generateSequence(card as View) { it.parent as? View }.firstNotNullOf { it.findViewById<Toolbar>(R.id.toolbar_layout) }
        val save = toolbar.menu.findItem(R.id.done)
        idleUntil({ "Save stays off" }) { save.isEnabled }
        val now = YearMonth.now()

        // An incomplete number: the form gives no card, nothing is sent and the form stays.
        card.setCardNumber("4242 4242 4242")
        card.setExpiryDate(now.monthValue, now.year)
        card.setCvcCode("123")
        toolbar.menu.performIdentifierAction(R.id.done, 0)
        val later = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > later }
        assertTrue(card.isShown && save.isEnabled && ShadowDialog.getShownDialogs().none { it.isShowing })

        // Stripe's clock is a month on: the card ends this month by the device's, so Stripe declines its expiry.
        Stripe.clock = Clock.fixed(now.plusMonths(1).atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault())
        card.setCardNumber("4242 4242 4242 4242")
        toolbar.menu.performIdentifierAction(R.id.done, 0)
        val error = screen.await { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        assertEquals("An unknown error occurred.", error.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        error.dismiss()
        assertTrue(methods().isEmpty())

        // A valid card by Stripe's own clock: it is confirmed, saved at the backend with the expiry Stripe keeps, and
        // listed with it (the end of its month).
        Stripe.clock = Clock.systemDefaultZone()
        val expiry = YearMonth.of(now.year + 3, 11)
        card.setCardNumber("5555 5555 5555 4444")
        card.setExpiryDate(expiry.monthValue, expiry.year)
        card.setCvcCode("321")
        idleUntil({ "Save stays off" }) { save.isEnabled }
        toolbar.menu.performIdentifierAction(R.id.done, 0)
        idleUntil({ "no card listed: ${screen.texts()}" }) { activity.findViewById<View>(R.id.card_multiline) == null }
        screen.awaitTexts("credit card …4444", "Expires ${expiry.atEndOfMonth()}")
        assertEquals(listOf(expiry.atEndOfMonth().toString()), methods().map { it.summary?.expiration })
    }

    private fun methods() = runBlocking { (session.service.getDiscounts() as NetworkResult.Success).data }
}
