package app.sepa

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.api.NetworkResult
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.DeviceStartRunner
import start.awaitDialog
import start.awaitSheetOptions
import start.idleUntil
import start.openPaymentRow
import start.startSignedIn
import ticketing.BackendSession

/**
 * The SEPA list in the started app: the drawer's Payment item, then the overview's SEPA row, opens the list of the
 * user's SEPA direct debits from the backend stand-in. A debit's options offer sending the mandate request to the
 * operator's support address and deleting it; deleting asks first and removes it at the backend. The add button
 * opens the form for a new debit.
 */
@RunWith(DeviceStartRunner::class)
class SepaListJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun listsTheDebitsAndDeletesOne() {
        runBlocking {
            session.signUp("+4915170050000")
            session.service.addStripePaymentMethod(session.stripeSepaDebit("DE89370400440532013000"))
        }
        val activity = startSignedIn(session)
        val screen = ComposeScreen(activity)
        openPaymentRow(activity, "SEPA direct debit")

        // The list shows the saved debit.
        idleUntil({ "no SEPA debit listed" }) { screen.texts().any { it.endsWith("3000") } }
        val list = activity.window.decorView.recyclerViews().single { it.adapter?.javaClass?.simpleName == "SepaAdapter" }
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()

        // Its options: the mandate e-mail to the operator's support address, and deleting it.
        val options = awaitSheetOptions()
        assertEquals(listOf("Send the mandate by e-mail", "Delete", "Close"), options.map { it.text.toString() })
        options[0].performClick()
        idleUntil({ "no e-mail started" }) { shadowOf(activity).peekNextStartedActivity() != null }
        val email = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@localhost", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        list.getChildAt(0).performClick()
        awaitSheetOptions()[1].performClick()
        awaitDialog("Delete SEPA direct debit").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil({ "the debit is still listed" }) { list.adapter!!.itemCount == 0 }
        assertTrue(runBlocking { (session.service.getDiscounts() as NetworkResult.Success).data }.isEmpty())

        // The add button opens the form for a new debit (CreateWithStripe), filled with the user's name.
        activity.requireViewById<View>(R.id.fab).performClick()
        idleUntil({ "no SEPA form" }) { activity.findViewById<EditText>(R.id.name_edit_text)?.text?.toString() == "Ada Lovelace" }
    }

    private fun View.recyclerViews(): List<RecyclerView> = when (this) {
        is RecyclerView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).recyclerViews() }
        else -> emptyList()
    }
}
