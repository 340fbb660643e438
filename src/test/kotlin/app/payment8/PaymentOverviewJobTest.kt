package app.payment8

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.payment10.ApiPaymentMethodType
import com.dormeria.lib.api.v1.models.ApiPaymentMethodRequest
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountPurchaseRequest
import com.dormeria.lib.api.v1.models.ApiPurchasingCreditPackageRequest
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
import start.openPaymentRow
import start.startSignedIn
import ticketing.BackendSession

/**
 * The payment overview from the start: the drawer's Payment opens the payment overview, whose rows are what the operator at the backend
 * stand-in offers, with the user's credit balance and bought discount from the backend; the credits row offers buying
 * credits or entering a code, and buying opens the credits screen.
 */
@RunWith(DeviceStartRunner::class)
class PaymentOverviewJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun overviewListsTheOptionsAndOpensThem() {
        val noMethod = ApiPaymentMethodRequest(ApiPaymentMethodType.SERVICE_CREDITS, null, null)
        runBlocking {
            session.signUp("+4915170001111")
            session.service.purchaseCreditPackage(ApiPurchasingCreditPackageRequest(2000, 2200, noMethod, null))
            session.service.purchasePersonalDiscount(ApiPersonalDiscountPurchaseRequest("discount-type-1", noMethod, null, null))
        }
        val activity = startSignedIn(session)
        openPaymentRow(activity, "Service credits")

        val overview = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        val shown = (0 until overview.childCount).map { ComposeScreen { overview.getChildAt(it) }.texts() }
        assertEquals(listOf("Credit cards", "SEPA direct debit", "Service credits", "Discounts"), shown.map { it.first() })
        assertTrue(shown[2].toString(), shown[2].any { "22" in it }) // the credit balance: 22.00 bought with the package
        assertTrue(shown[3].toString(), shown[3].any { "Weekly pass" in it }) // the bought discount

        val choices = ComposeScreen(activity).await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView }
        assertEquals(listOf("Buy credits", "Enter a code"), (0 until choices.adapter.count).map { choices.adapter.getItem(it).toString() })
        choices.performItemClick(null, 0, 0)
        ComposeScreen(activity).awaitTexts("Pay")
    }
}
