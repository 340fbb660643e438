package app.registration2

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.api.NetworkResult
import com.braintreepayments.api.BraintreeClient
import com.dormeria.ui.screens.main.MainActivity
import com.dormeria.passenger.R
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
 * Creating the payment account from the start, for an operator whose payments run through SelvaTec and a user with no payment account there:
 * the drawer's Payment, the overview's PayPal row and the list's add button open the payment account form. It starts
 * with the user's profile and takes the rest of the holder's details; Continue creates the account at the backend
 * stand-in and goes on to adding PayPal (PayPal's page opens with the backend's client token, Braintree's stand-in). An
 * account the provider refuses leaves the form as it was filled, to be sent again.
 */
@RunWith(DeviceStartRunner::class)
class PaymentAccountJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun accountIsCreatedAndLeadsToAddingPaypal() {
        session.backend.takesPaypal = true
        runBlocking { session.signUp("+4915170003333") }
        BraintreeClient.startedWith.clear()
        val activity = startSignedIn(session)
        val screen = openFilledForm(activity)

        screen.click("CONTINUE")
        screen.awaitTexts("Connecting to PayPal…")
        assertTrue(BraintreeClient.startedWith.single(), BraintreeClient.startedWith.single().startsWith("sandbox_"))
        val user = runBlocking { (session.service.getUserProfile() as NetworkResult.Success).data }
        assertEquals(true, user.selvatecCustomerSet)
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun aRefusedAccountLeavesTheFormFilledToSendAgain() {
        session.backend.takesPaypal = true
        runBlocking { session.signUp("+4915170003334") }
        val activity = startSignedIn(session)
        val screen = openFilledForm(activity)
        session.backend.refuseSelvaTecAccounts("Your payment account can't be opened")

        screen.click("CONTINUE")
        // The form's own message (the untitled dialog), then the form back as it was filled, the gender too.
        screen.await {
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull {
                it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.isNullOrEmpty() &&
                    it.findViewById<TextView>(android.R.id.message)?.text.toString() == "Your payment account can't be opened"
            }
        }
        screen.await { screen.nodes().takeIf { nodes -> nodes.none { SemanticsProperties.ProgressBarRangeInfo in it.config } } }
        assertTrue(screen.texts().toString(), "Female" in screen.texts())
        assertTrue(SemanticsProperties.Disabled !in screen.clickable("CONTINUE").config)
    }

    /** From the drawer's Payment and the PayPal list's add button, the payment account form filled as a user does. */
    private fun openFilledForm(activity: MainActivity): ComposeScreen {
        openPaymentRow(activity, activity.getString(R.string.common_code_paypal_method))
        // The list takes the add button once loaded (it has no account yet: its empty state shows).
        idleUntil({ "no PayPal list" }) { activity.findViewById<View>(R.id.empty_text)?.isShown == true }
        activity.requireViewById<View>(R.id.fab).performClick()

        val screen = ComposeScreen(activity)
        screen.awaitTexts("Ada", "Lovelace", "ada@example.org")
        fun fields() = screen.nodes().filter { SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.Disabled) == null }
        val editable = screen.await { fields().takeIf { it.size == 6 } }
        listOf("Hauptstr. 1", "Berlin", "10115").forEachIndexed { index, text ->
            editable[3 + index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        screen.awaitTexts("Hauptstr. 1", "Berlin", "10115")
        // Without the gender and the birth date the form can't be sent yet.
        assertTrue(SemanticsProperties.Disabled in screen.clickable("CONTINUE").config)

        // The gender from the combo's list, the birth date from the picker.
        screen.tap("Gender")
        val genders = screen.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView }
        assertEquals("Female", genders.adapter.getItem(1).toString())
        genders.performItemClick(null, 1, 1)
        screen.tap("Date of birth")
        val picker = screen.await { dialogs(activity.supportFragmentManager.fragments).firstOrNull()?.dialog }
        picker.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        screen.await { screen.clickable("CONTINUE").takeIf { SemanticsProperties.Disabled !in it.config } }
        return screen
    }

    private fun dialogs(fragments: List<Fragment>): List<DialogFragment> =
        fragments.filterIsInstance<DialogFragment>() + fragments.flatMap { dialogs(it.childFragmentManager.fragments) }

    /** Taps the enabled clickable that holds [text]: the combo and the date field hold a disabled text field that shows it. */
    private fun ComposeScreen.tap(text: String) {
        var node: SemanticsNode? = await { nodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }
        while (node != null && (SemanticsActions.OnClick !in node.config || SemanticsProperties.Disabled in node.config)) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
