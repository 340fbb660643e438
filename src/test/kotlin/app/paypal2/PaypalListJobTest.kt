package app.paypal2

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import app.api.NetworkResult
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
import start.startSignedIn
import ticketing.BackendSession

/**
 * G5's list in the started app, for an operator that takes PayPal: the drawer's Payment item, then the overview's
 * PayPal row, opens the list of the user's PayPal accounts from the backend stand-in (OtherListDestination). An
 * account's remove button asks first and removes it at the backend; with none left the list shows its empty state.
 * The add button opens the way to add one.
 */
@RunWith(DeviceStartRunner::class)
class PaypalListJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun listsThePaypalAccountsAndRemovesOne() {
        session.backend.takesPaypal = true
        runBlocking {
            session.signUp("+4915170060000")
            // The PayPal account as the add screen saves it: Braintree's nonce and device data.
            session.service.applyDiscountCode("fake-paypal-nonce-7777", "device-data-1")
        }
        val activity = startSignedIn(session)
        val screen = ComposeScreen(activity)
        screen.awaitTexts(activity.getString(R.string.permission_location_title))
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        screen.click("Payment")
        val paypalRow = activity.getString(R.string.common_code_paypal_method)
        screen.awaitTexts(paypalRow)
        val overview = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { overview.childCount > 1 }
        (0 until overview.childCount).map { overview.getChildAt(it) }
            .first { row -> row.texts().contains(paypalRow) }.performClick()

        // The list shows the saved account.
        var list: RecyclerView? = null
        idleUntil({ "no PayPal list" }) {
            list = activity.window.decorView.recyclerViews().singleOrNull { it.adapter is PaymentMethodsAdapter }
            list?.childCount == 1
        }
        assertEquals(listOf("paypal …7777"), list!!.getChildAt(0).texts().filter { it.isNotEmpty() })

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
        val empty = list!!.rootView.findViewById<TextView>(R.id.empty_text)
        idleUntil({ "no empty state" }) { empty.isShown }
        assertEquals("No PayPal account yet", empty.text.toString())

        // The add button looks up where PayPal is added: a user without a payment account at SelvaTec opens that first.
        activity.requireViewById<View>(R.id.fab).performClick()
        screen.awaitTexts("Ada", "Lovelace")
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
