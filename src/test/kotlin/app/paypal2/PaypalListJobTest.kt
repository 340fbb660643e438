package app.paypal2

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.api.NetworkResult
import com.braintreepayments.api.BraintreeClient
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import selvatec.form.SelvaTecSubmitAction
import selvatec.form.SingleProvider
import start.DeviceStartRunner
import start.idleUntil
import start.openPaymentRow
import start.startSignedInActivity
import ticketing.BackendSession

/**
 * The PayPal list in the started app, for an operator that takes PayPal and a user with a payment account at SelvaTec:
 * the drawer's Payment item, then the overview's PayPal row, opens the list of the user's PayPal accounts from the
 * backend stand-in (OtherListDestination), empty at first. Its add button goes through the app's add-PayPal screen
 * (CreateWithBraintreeDestination) and Braintree's stand-in (stubs/com/braintreepayments/api/) back to the list,
 * which shows the added account, saved at the backend (PayPal unreachable at first, that screen offers a retry). An
 * account's remove button asks first and removes it at the backend; with none left the list shows its empty state.
 */
@RunWith(DeviceStartRunner::class)
class PaypalListJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun addsAPaypalAccountAndRemovesIt() {
        session.backend.takesPaypal = true
        runBlocking {
            session.signUp("+4915170060000")
            // The user's payment account at SelvaTec (the operator's psp), as the payment account screen submits it.
            val form = SelvaTecSubmitAction.SelvaTecForm(
                SelvaTecSubmitAction.Gender.FEMALE, "Ada", "Lovelace", "1990-12-10", "ada@example.org", "Ada Lovelace",
                "Hauptstr. 1", "10115", "Berlin", "DE", SelvaTecSubmitAction.PaymentType.PAYPAL,
            )
            val submitter: SelvaTecSubmitAction = SingleProvider.create(session.service)
            assertTrue(submitter.submitSelvaTecForm(form) is SelvaTecSubmitAction.SubmitResult.Success)
        }
        BraintreeClient.startedWith.clear()
        val controller = startSignedInActivity(session)
        val activity = controller.get()
        openPaymentRow(activity, activity.getString(R.string.common_code_paypal_method))

        // The list has no account yet: its empty state shows.
        awaitEmptyList(activity)

        // The add button opens PayPal's page (Braintree's stand-in) with the backend's client token. PayPal can't be
        // reached at first: the add screen says so and offers a retry, which opens it with the same token.
        BraintreeClient.unreachableStarts = 1
        activity.requireViewById<View>(R.id.fab).performClick()
        idleUntil({ "no failure shown" }) { activity.window.decorView.texts().contains("PayPal could not be added. Please try again.") }
        activity.requireViewById<View>(R.id.retryButton).performClick()
        idleUntil({ "PayPal's page did not open" }) { activity.window.decorView.texts().contains("Connecting to PayPal…") }
        val tokens = BraintreeClient.startedWith
        assertTrue(tokens.toString(), tokens.size == 2 && tokens[0] == tokens[1] && tokens[0].startsWith("sandbox_"))
        controller.pause().resume() // the user comes back from PayPal's page

        // The list shows the added account, which is at the backend.
        var list: RecyclerView? = null
        idleUntil({ "the added account is not listed" }) {
            list = activity.window.decorView.recyclerViews().singleOrNull { it.adapter is PaymentMethodsAdapter }
            list?.childCount == 1
        }
        assertEquals(listOf("paypal …once"), list!!.getChildAt(0).texts().filter { it.isNotEmpty() })
        val saved = runBlocking { (session.service.getDiscounts() as NetworkResult.Success).data }
        assertEquals(listOf(ApiPaymentMethodResponse.Summary.Kind.PAYPAL), saved.mapNotNull { it.summary?.kind })

        // Removing it asks first, then removes it at the backend; the empty state shows.
        list!!.getChildAt(0).requireViewById<View>(R.id.button).performClick()
        var confirm: AlertDialog? = null
        idleUntil({ "no confirmation" }) {
            confirm = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
            confirm != null
        }
        confirm!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil({ "the account is still listed" }) { list!!.adapter!!.itemCount == 0 }
        assertTrue(runBlocking { (session.service.getDiscounts() as NetworkResult.Success).data }.isEmpty())
        awaitEmptyList(activity)
    }

    /** Waits until the PayPal list shows its empty state. */
    private fun awaitEmptyList(activity: android.app.Activity) {
        idleUntil({ "no empty state" }) {
            val list = activity.window.decorView.recyclerViews().singleOrNull { it.adapter is PaymentMethodsAdapter }
            val empty = list?.rootView?.findViewById<TextView>(R.id.empty_text)
            list?.adapter?.itemCount == 0 && empty?.isShown == true
        }
        assertEquals("No PayPal account yet", activity.window.decorView.findViewById<TextView>(R.id.empty_text).text.toString())
    }

    private fun View.recyclerViews(): List<RecyclerView> = when (this) {
        is RecyclerView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).recyclerViews() }
        else -> emptyList()
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
