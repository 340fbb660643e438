package calrivik

import android.app.Application
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.destination.CalriVik
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.format.TimeFactory
import app.format.TimeModule
import app.navigation.ScreenFragments
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.startup.AppDependencies
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result2
import ride.details.RideDetailsJobTest
import start.ComposeScreen
import ticketing.BackendSession
import java.util.Locale

/**
 * I1: the ticket shop the navigator opens for a CalriVik destination lists the operator's ticketing products;
 * the chosen one is bought with the user's saved card at the backend stand-in, and the shop closes with the bought
 * ticket's id as its result. A purchase the backend refuses leaves the shop open and says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalriVikJobTest {
    private val session = BackendSession()
    private val service: ApiService get() = session.service

    @After
    fun stop() = session.stop()

    private var boughtTicket: String? = null

    @Test
    fun buysTheChosenTicketWithTheSavedCard() {
        val screen = openShop("+4915170020000")

        screen.awaitTexts("Ticket shop", "Single ticket", "Monthly pass")
        screen.click("Monthly pass")
        screen.click("Pay")

        val voucherId = screen.await { boughtTicket }
        val voucher = runBlocking { (service.getTicketingVouchers(voucherId) as NetworkResult.Success).data }
        assertEquals("monthly", voucher.product!!.slug)
    }

    @Test
    fun aRefusedPurchaseKeepsTheShopOpenWithTheBackendsMessage() {
        val screen = openShop("+4915170020001")
        screen.click("Monthly pass")
        screen.clickable("Pay")
        // The card chosen in the payment box is gone at the backend by the time the user pays.
        runBlocking {
            val card = (service.getDiscounts() as NetworkResult.Success).data.single { it.id != null }
            service.deletePaymentMethod(card.id!!)
        }
        screen.click("Pay")

        // The refusal is told in the shop's snackbar; nothing is bought and the shop stays with the product.
        screen.awaitTexts("Retry", "Monthly pass", "Pay")
        assertEquals(null, boughtTicket)
        assertTrue(runBlocking { (service.cancelTicketingVoucher(1) as NetworkResult.Success).data.isEmpty() })
    }

    /** Signs up a user with a saved card, sets the app's singletons the shop reads and opens the shop for no ride. */
    private fun openShop(phone: String): ComposeScreen {
        runBlocking { session.signUp(phone) }
        val context = RuntimeEnvironment.getApplication()
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = session.service
        }
        session.installPayments(context)
        AppDependencies.instance = holder(AppDependencies::class.java) { name, _ -> if (name == "getContext") context else null }
        val times = TimeFactory()
        val clock = times.createTimeProvider()
        val formatter = times.createTimeFormatter(clock, context, Locale.GERMANY)
        TimeModule.instance = object : TimeModule {
            override fun getTimeProvider() = clock
            override fun getTimeFormatter() = formatter
            override fun getRangeFormatter() = times.createRangeFormatter(formatter)
            override fun getTimeOffsetProvider() = times.createTimeOffsetProvider(clock)
        }
        assertTrue(runBlocking { PaymentComponent.instance.balanceProvider.execute(session.stripeCard()) } is Result2.ApiSuccess)

        val host = Robolectric.buildActivity(RideDetailsJobTest.Host::class.java).setup().get()
        host.supportFragmentManager.setFragmentResultListener("ticket-shop-result-bundle", host) { _, bundle ->
            boughtTicket = bundle.getString("ticket-shop-ticketid")
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ScreenFragments.createFragment(CalriVik(null))).commitNow()
        return ComposeScreen(host)
    }
}
