/*
 * Checks the ticket shop and a user's tickets through the app's repositories, with calls going to
 * a BackendSession's service. Each test signs up its own phone number first. It reads the products
 * through TicketingProductRepository and buys one directly through the service. It then reads the
 * resulting voucher back through TicketingVoucherRepository, VoucherListLoader and
 * CancelVoucherAction. Money and dates go through plain text formatters, so the asserted price
 * text is just minor units and a currency code. The session is stopped after every test.
 */
package ticketing

import android.app.Application
import app.api.NetworkResult
import app.connectivity.ActionOutcome
import app.format.DateFormatter
import app.format.SystemTimeProvider
import app.payment10.ApiPaymentMethodType
import app.payment2.FormatMoneyAction
import app.payment4.Money
import app.ticketing.LookupSource
import app.ticketing.voucher.CancelVoucherAction
import app.ticketing.voucher.TicketingVoucherRepository
import app.ticketing.voucher.VoucherFormatter
import app.ticketing.voucher.VoucherListLoader
import com.dormeria.lib.api.v1.models.ApiPaymentMethodRequest
import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result2
import text.ref.ErrorMessage
import voucher.UserTicketingVoucher
import java.time.Instant
import java.time.ZoneId

/**
 * Ticket shop and my tickets, through the app's repositories and ApiRepositoryImpl, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketingTest {
    private val session = BackendSession()
    private val service = session.service

    // Money and dates are formatted by part 6 and the app's locale formatter; plain text is enough here.
    private val formatMoney = object : FormatMoneyAction {
        // Writes money as its minor units and currency code, e.g. Money(4900, "EUR") becomes "4900
        // EUR", which is the text the price assertion below expects.
        override fun invoke(money: Money, withErrorCode: Boolean) = ErrorMessage.fromText("${money.minorUnits} ${money.currencyCode}")
    }
    private val dates = object : DateFormatter {
        // Both formatters ignore the zone and format and return the value's toString text.
        override fun formatDate(localDate: java.time.LocalDate, zoneId: ZoneId, dateFormat: DateFormatter.DateFormat2): CharSequence = localDate.toString()
        override fun formatInstant(instant: Instant, zoneId: ZoneId, dateFormat: DateFormatter.DateFormat2): CharSequence = instant.toString()
    }
    private val voucherFormatter = VoucherFormatter(formatMoney, dates, SystemTimeProvider())

    @After
    fun stop() = session.stop()

    /**
     * Pays with service credits and leaves every optional field empty; the cast throws
     * ClassCastException, failing the test, when the purchase is not a Success, and the result is
     * the new voucher's id.
     */
    private suspend fun buy(productId: String): String =
        (service.purchaseTicketingProduct(productId, ApiPurchaseTicketingProductRequest(null, emptyList(), emptyList(),
            ApiPaymentMethodRequest(ApiPaymentMethodType.SERVICE_CREDITS, null, null), null)) as NetworkResult.Success).data.id

    @Test
    fun shopListsThePurchasableProducts() = runBlocking {
        session.signUp("+4915140000")

        // A failed fetch is not a Success, so the cast fails the test at once.
        val result = TicketingProductRepository(SystemTimeProvider(), service).fetchProducts("") as GetTicketingProductsAction.Result.Success

        // Exactly two products are expected, in this order.
        assertEquals(listOf("single", "monthly"), result.value.map { it.slug })
        assertEquals(Money(4900, "EUR"), result.value[1].price)
        // Every listed product must be purchasable and carry an id, since buy needs the id.
        assertTrue(result.value.all { it.purchasable && it.id != null })
    }

    @Test
    fun boughtTicketIsListedAsActiveAndSubscriptionCanBeCancelled() = runBlocking {
        session.signUp("+4915140001")
        val products = (TicketingProductRepository(SystemTimeProvider(), service).fetchProducts("") as GetTicketingProductsAction.Result.Success).value
        // single throws unless exactly one product is monthly, and the !! requires it to have an
        // id.
        val voucherId = buy(products.single { it.slug == "monthly" }.id!!)
        // Fails the test if the repository ever calls it; the message states that only initiated
        // vouchers are observed.
        val noLookup = object : LookupSource {
            override suspend fun lookup(id: String): Any? = error("only initiated vouchers are observed")
        }

        // first() takes only the flow's first emission.
        val active = TicketingVoucherRepository(service, noLookup, voucherFormatter).observeTicketingGroups().first()
        val ticket = (active as Result2.ApiSuccess).value.single()
        assertEquals(voucherId, ticket.id)
        assertEquals(UserTicketingVoucher.TicketState.ISSUED, ticket.state)
        // The text resolves through the plain money formatter, so 4900 minor units of EUR read
        // "4900 EUR".
        assertEquals("4900 EUR", ticket.priceText.resolve(RuntimeEnvironment.getApplication()))
        assertTrue(ticket.renewable)
        // The loader is expected to report an empty successful list while the active ticket is
        // shown above.
        assertEquals(Result2.ApiSuccess(emptyList<UserTicketingVoucher>()), VoucherListLoader(service, voucherFormatter).loadVouchers())

        assertEquals(Result2.ApiSuccess(Unit), CancelVoucherAction(service).cancel(voucherId))
        // Cancelling the same voucher a second time must fail, and with a Known outcome rather
        // than any other kind.
        val again = CancelVoucherAction(service).cancel(voucherId) as Result2.ApiFailure
        assertTrue(again.error is ActionOutcome.Known)
        // A new repository reads the vouchers again, and the cancelled subscription must no longer
        // be renewable.
        val renewable = (TicketingVoucherRepository(service, noLookup, voucherFormatter).observeTicketingGroups().first() as Result2.ApiSuccess).value
        assertFalse(renewable.single().renewable)
    }
}
