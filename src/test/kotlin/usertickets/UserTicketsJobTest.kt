package usertickets

import android.app.Application
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.creditcards.CardListJobTest
import app.destination.CalriVik
import app.destination.TicketDestination
import app.destination.UserTickets
import app.di4.PhoneNumberFragmentTest
import app.format.TimeFactory
import app.format.TimeModule
import app.navigation.ScreenFragments
import app.payment10.ApiPaymentMethodType
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.ticket.model.Ticket
import app.ticketing.LookupSource
import app.ticketing.TicketingServiceLocator
import com.dormeria.lib.api.v1.models.ApiPaymentMethodRequest
import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest
import com.dormeria.passenger.R
import com.google.android.material.appbar.MaterialToolbar
import di.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import result.Result2
import ride.details.RideDetailsJobTest
import start.ComposeScreen
import start.idleUntil
import ticketing.BackendSession
import java.time.Duration
import java.util.Locale

/**
 * My tickets (I2-I5) as the navigator opens them for the drawer's UserTickets destination, over the app's payment
 * component and the backend stand-in: the active and the expired tickets, renewing a pass with a saved card,
 * cancelling a pass's subscription, and a ride's web ticket in the ticket screen. (A ticket opened in the list's
 * sheet shows its page in a web view, whose page never loads under Robolectric: the sheet's loader would run
 * forever, so the web ticket is tested through the ticket screen.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserTicketsJobTest {
    private val session = BackendSession()
    private val service: ApiService get() = session.service

    @After
    fun stop() = session.stop()

    @Test
    fun listsActiveAndExpiredTicketsAndCancelsASubscription() {
        runBlocking {
            session.signUp("+4915170010000")
            buy("single")
        }
        session.passTime(Duration.ofHours(3)) // the single ticket (2 hours) expires
        val pass = runBlocking { buy("monthly") }
        val (host, screen) = open()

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

        // The app bar's action opens the ticket shop (I1) for no ride in particular.
        screen.click("Buy a ticket")
        assertEquals(listOf(CalriVik(null)), host.destinations)
    }

    @Test
    fun renewsAPassWithTheSavedCard() {
        val pass = runBlocking {
            session.signUp("+4915170010001")
            buy("monthly")
        }
        val (_, screen) = open()
        assertTrue(runBlocking { PaymentComponent.instance.balanceProvider.execute(session.stripeCard()) } is Result2.ApiSuccess)

        // I4: renewing offers the user's payment methods; the chosen card pays the renewal at the backend.
        screen.click("Renew")
        val methods = screen.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.takeIf { (it.adapter?.count ?: 0) > 0 } }
        val card = (0 until methods.adapter.count).single { methods.adapter.getItem(it).toString().endsWith("4242") }
        methods.performItemClick(methods.adapter.getView(card, null, methods), card, card.toLong())
        idleUntil({ "the pass is renewed at the backend" }) { voucher(pass).renewal.renewedVoucherId != null }
        val renewed = voucher(voucher(pass).renewal.renewedVoucherId!!)
        assertEquals("monthly", renewed.product!!.slug)
        // The list is loaded again: both passes are active.
        screen.await { screen.texts().takeIf { texts -> texts.count { it == "Monthly pass" } == 2 } }
    }

    @Test
    fun aWebTicketOpensInTheTicketScreen() {
        val pass = runBlocking {
            session.signUp("+4915170010002")
            buy("monthly")
        }
        val url = voucher(pass).ticket!!.link
        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        // The screen sits in a navigation host, as in the app.
        val parent = CardListJobTest.NavigationHost()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        parent.childFragmentManager.beginTransaction()
            .add(CardListJobTest.NavigationHost.HOST_ID, ScreenFragments.createFragment(TicketDestination(Ticket.WebTicket(url)))).commitNow()

        // I3: a ride's web ticket is shown in the ticket screen's web view.
        assertEquals(url, shadowOf(host.requireViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("Ticket", host.requireViewById<MaterialToolbar>(R.id.ticket_toolbar).title)
    }

    private suspend fun buy(slug: String): String =
        (service.purchaseTicketingProduct("ticketing-product-$slug", ApiPurchaseTicketingProductRequest(null, emptyList(), emptyList(),
            ApiPaymentMethodRequest(ApiPaymentMethodType.SERVICE_CREDITS, null, null), null)) as NetworkResult.Success).data.id

    private fun voucher(id: String) = runBlocking { (service.getTicketingVouchers(id) as NetworkResult.Success).data }

    /** The app's singletons the screen reads, then the screen the navigator opens for UserTickets. */
    private fun open(): Pair<RideDetailsJobTest.Host, ComposeScreen> {
        val context = RuntimeEnvironment.getApplication()
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = session.service
        }
        session.installPayments(context)
        // Only tickets still being issued are observed live; the stand-in issues them at once.
        TicketingServiceLocator.instance = object : TicketingServiceLocator {
            override fun getTicketingService() = object : LookupSource {
                override suspend fun lookup(id: String): Any? = error("no ticket is being issued")
            }
        }
        // The tickets' graph takes the app component as every screen graph does; the screen reads nothing of it.
        AppComponent.instance = PhoneNumberFragmentTest.holder(AppComponent::class.java) { _, _ -> null }
        val times = TimeFactory()
        val clock = times.createTimeProvider()
        val formatter = times.createTimeFormatter(clock, context, Locale.GERMANY)
        TimeModule.instance = object : TimeModule {
            override fun getTimeProvider() = clock
            override fun getTimeFormatter() = formatter
            override fun getRangeFormatter() = times.createRangeFormatter(formatter)
            override fun getTimeOffsetProvider() = times.createTimeOffsetProvider(clock)
        }
        val host = Robolectric.buildActivity(RideDetailsJobTest.Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ScreenFragments.createFragment(UserTickets)).commitNow()
        return host to ComposeScreen(host)
    }
}
