package sepa

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.api.NetworkResult
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Adding a SEPA direct debit from the start: the drawer's Payment, the overview's SEPA row and the list's add button open the SEPA form,
 * filled with the user's name and e-mail and the operator's mandate. What holds no letter or digit is no IBAN for
 * the form; an IBAN whose check digits are wrong is refused by Stripe (the stand-in) and the app says so, saving
 * nothing; a valid IBAN is confirmed at Stripe against the backend's setup intent, saved at the backend and listed.
 */
@RunWith(DeviceStartRunner::class)
class AddSepaJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun debitIsConfirmedAtStripeAndSavedAndAWrongIbanIsRefused() {
        runBlocking { session.signUp("+4915170002222") }
        val activity = startSignedIn(session)
        val screen = ComposeScreen(activity)
        openPaymentRow(activity, "SEPA direct debit")
        idleUntil({ "no SEPA list" }) { activity.findViewById<View>(R.id.fab)?.isShown == true }
        activity.requireViewById<View>(R.id.fab).performClick()

        val name = screen.await { activity.findViewById<EditText>(R.id.name_edit_text)?.takeIf { it.text.isNotEmpty() && it.isEnabled } }
        assertEquals("Ada Lovelace", name.text.toString())
        assertEquals("ada@example.org", activity.requireViewById<EditText>(R.id.email_edit_text).text.toString())
        assertTrue(activity.requireViewById<TextView>(R.id.mandate_text_view).text.contains("Local transit"))
        val toolbar = generateSequence(name as View) { it.parent as? View }.firstNotNullOf { it.findViewById<Toolbar>(R.id.toolbar_layout) }
        val save = toolbar.menu.findItem(R.id.submit)
        val iban = activity.requireViewById<EditText>(R.id.iban_edit_text)

        // No letter or digit: the form keeps none of it and Save stays off.
        iban.setText("-- / --")
        idleUntil { iban.text.isEmpty() }
        assertFalse(save.isEnabled)

        // A wrong check digit: Stripe refuses the IBAN, the screen says so and stays.
        iban.setText("de89370400440532013001")
        assertEquals("DE89 3704 0044 0532 0130 01", iban.text.toString())
        idleUntil { save.isEnabled }
        toolbar.menu.performIdentifierAction(R.id.submit, 0)
        val refusal = screen.await { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        assertEquals("The IBAN is not valid.", refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.dismiss()
        assertTrue(methods().isEmpty())

        // Stripe's test IBAN: confirmed against the backend's setup intent, saved and listed.
        iban.setText("DE89370400440532013000")
        idleUntil { save.isEnabled }
        toolbar.menu.performIdentifierAction(R.id.submit, 0)
        idleUntil({ "no debit listed: ${screen.texts()}" }) { screen.texts().any { it.endsWith("3000") } }
        assertEquals(listOf(ApiPaymentMethodResponse.Summary.Kind.SEPA_DEBIT), methods().mapNotNull { it.summary?.kind })
    }

    private fun methods() = runBlocking { (session.service.getDiscounts() as NetworkResult.Success).data }
}
