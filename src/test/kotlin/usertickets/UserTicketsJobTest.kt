package usertickets

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.api.NetworkResult
import app.payment10.ApiPaymentMethodType
import com.dormeria.lib.api.v1.models.ApiPaymentMethodRequest
import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest
import com.dormeria.ui.screens.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.openDrawerItem
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.runTasksUntil
import start.startSignedIn
import ticketing.BackendSession
import java.time.Duration

/**
 * My tickets (I2-I5) in the started app, from the drawer's My tickets item, against the backend stand-in: the active
 * and the expired tickets, a ticket shown in the list's sheet (its web page), cancelling a pass's subscription, and
 * renewing a pass with a saved card.
 */
@RunWith(DeviceStartRunner::class)
@Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit
class UserTicketsJobTest {
    private val session = BackendSession(8080)
    private val service get() = session.service

    private lateinit var activity: MainActivity

    @After
    fun stop() = session.stop()

    @Test
    fun listsShowsAndCancelsTickets() {
        runBlocking {
            session.signUp("+4915170010000")
            buy("single")
        }
        session.passTime(Duration.ofHours(3)) // the single ticket (2 hours) expires
        val pass = runBlocking { buy("monthly") }
        val screen = openMyTickets()

        // I2: the pass is active and renewable; the expired single ticket is listed under the past tickets.
        screen.awaitTexts("Monthly pass", "Past tickets", "Single ticket", "Renew", "Cancel subscription")
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.indexOf("Monthly pass") < texts.indexOf("Past tickets"))
        assertTrue(texts.toString(), texts.indexOf("Past tickets") < texts.indexOf("Single ticket"))

        // I5: cancelling asks first; confirmed, the backend stops the renewals and the pass offers none.
        screen.click("Cancel subscription")
        val shown = screen.await { ShadowDialog.getLatestDialog() }
        val dialog = ComposeScreen { shown.window!!.decorView }
        dialog.awaitTexts("Cancel the subscription?")
        dialog.click("Cancel subscription")
        idleUntil({ "the subscription is cancelled at the backend" }) { !voucher(pass).renewal.autoRenew }
        screen.await { screen.texts().takeIf { "Monthly pass" in it && "Renew" !in it } }

        // I3: the pass opens in the sheet, which shows its web ticket. The page never loads here and the sheet's
        // loader runs on, so the main looper never idles: its tasks are run one at a time.
        screen.click("Monthly pass")
        var page: WebView? = null
        runTasksUntil({ "no web ticket: ${screen.texts()}" }) {
            page = webViews(activity.window.decorView).singleOrNull { shadowOf(it).lastLoadedUrl != null }.takeIf { "Your ticket" in screen.texts() }
            page != null
        }
        assertEquals(voucher(pass).ticket!!.link, shadowOf(page!!).lastLoadedUrl)
    }

    @Test
    fun renewsAPassWithTheSavedCard() {
        val pass = runBlocking {
            session.signUp("+4915170010001")
            service.addStripePaymentMethod(session.stripeCard())
            buy("monthly")
        }
        val screen = openMyTickets()

        // I4: renewing offers the user's payment methods; the chosen card pays the renewal at the backend.
        screen.click("Renew")
        val methods = screen.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.takeIf { (it.adapter?.count ?: 0) > 0 } }
        val card = (0 until methods.adapter.count).single { methods.adapter.getItem(it).toString().endsWith("4242") }
        methods.performItemClick(methods.adapter.getView(card, null, methods), card, card.toLong())
        idleUntil({ "the pass is renewed at the backend" }) { voucher(pass).renewal.renewedVoucherId != null }
        assertEquals("monthly", voucher(voucher(pass).renewal.renewedVoucherId!!).product!!.slug)
        // The list is loaded again: both passes are active.
        screen.await { screen.texts().takeIf { texts -> texts.count { it == "Monthly pass" } == 2 } }
    }

    /** The started app's drawer, then its My tickets item. */
    private fun openMyTickets(): ComposeScreen {
        activity = startSignedIn(session)
        val screen = openDrawerItem(activity, "My tickets")
        return screen
    }

    private suspend fun buy(slug: String): String =
        (service.purchaseTicketingProduct("ticketing-product-$slug", ApiPurchaseTicketingProductRequest(null, emptyList(), emptyList(),
            ApiPaymentMethodRequest(ApiPaymentMethodType.SERVICE_CREDITS, null, null), null)) as NetworkResult.Success).data.id

    private fun voucher(id: String) = runBlocking { (service.getTicketingVoucher(id) as NetworkResult.Success).data }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
