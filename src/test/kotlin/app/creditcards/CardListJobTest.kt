package app.creditcards

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.api.NetworkResult
import com.dormeria.passenger.R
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
 * The credit card list from the start: the drawer's Payment, then the overview's Credit cards row, lists the user's cards saved at the
 * backend stand-in; removing one (confirmed in the dialog) removes it at the backend and from the list.
 */
@RunWith(DeviceStartRunner::class)
class CardListJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun listsTheSavedCardsAndRemovesOne() {
        runBlocking {
            session.signUp("+4915166660000")
            // Two cards saved as the add-card screen saves them once Stripe (its stand-in) confirmed them.
            listOf("4242424242424242", "5555555555554444").forEach { session.service.addStripePaymentMethod(session.stripeCard(it)) }
        }
        val activity = startSignedIn(session)
        openPaymentRow(activity, "Credit cards")
        var list: RecyclerView? = null
        idleUntil({ "the saved cards are not listed" }) {
            list = activity.window.decorView.recyclerViews().singleOrNull { it.adapter is CardsAdapter }
            list?.childCount == 2
        }
        fun rows() = (0 until list!!.childCount).map { list!!.getChildAt(it) }
        fun title(row: View) = row.requireViewById<TextView>(R.id.title_view).text.toString().takeLast(4)
        assertEquals(listOf("4242", "4444"), rows().map(::title).sorted())

        rows().first { title(it) == "4242" }.requireViewById<View>(R.id.button).performClick()
        val confirm = ComposeScreen(activity).await { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil({ "the removed card is still listed" }) { list!!.adapter!!.itemCount == 1 && list!!.childCount == 1 }
        assertEquals(listOf("4444"), rows().map(::title))
        val saved = runBlocking { (session.service.getDiscounts() as NetworkResult.Success).data }
        assertEquals(listOf("4444"), saved.map { it.summary!!.title.takeLast(4) })
    }

    private fun View.recyclerViews(): List<RecyclerView> = when (this) {
        is RecyclerView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).recyclerViews() }
        else -> emptyList()
    }
}
