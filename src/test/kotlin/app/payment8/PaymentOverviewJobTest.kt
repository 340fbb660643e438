package app.payment8

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.creditcards.CardListJobTest
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.destination.CreditsDestination
import app.destination.OverviewDestination
import app.destination.PaymentMethodsDestination
import app.format.TimeFactory
import app.format.TimeModule
import app.navigation.ScreenFragments
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.user.GetUserProfileAction
import com.dormeria.lib.api.v1.models.ApiPaymentMethodRequest
import app.payment10.ApiPaymentMethodType
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountPurchaseRequest
import com.dormeria.lib.api.v1.models.ApiPurchasingCreditPackageRequest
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
import ticketing.BackendSession
import java.time.Duration
import java.util.Locale

/**
 * G1: the payment overview, the screen the navigator opens for the drawer's Payment item (OverviewDestination),
 * lists what the operator offers with the user's discounts and credit balance from the backend stand-in; a tap
 * on a method type opens its list, and the credits row offers buying credits or entering a code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentOverviewJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun overviewListsTheOptionsAndOpensThem() {
        val service = backend.service
        val noMethod = ApiPaymentMethodRequest(ApiPaymentMethodType.SERVICE_CREDITS, null, null)
        runBlocking {
            backend.signUp("+4915170001111")
            service.purchaseCreditPackage(ApiPurchasingCreditPackageRequest(2000, 2200, noMethod, null))
            service.purchasePersonalDiscount(ApiPersonalDiscountPurchaseRequest("discount-type-1", noMethod, null, null))
        }
        val context = RuntimeEnvironment.getApplication()
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success((service.getCurrentUser() as NetworkResult.Success).data)
        }
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        val times = TimeFactory()
        val timeProvider = times.createTimeProvider()
        val timeFormatter = times.createTimeFormatter(timeProvider, context, Locale.UK)
        TimeModule.instance = object : TimeModule {
            override fun getTimeProvider() = timeProvider
            override fun getTimeFormatter() = timeFormatter
            override fun getRangeFormatter() = times.createRangeFormatter(timeFormatter)
            override fun getTimeOffsetProvider() = times.createTimeOffsetProvider(timeProvider)
        }
        PaymentComponent.instance = DefaultPaymentComponent(
            context, service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, noProfile, "pk_test_local",
        )

        val host = Robolectric.buildActivity(RideDetailsJobTest.Host::class.java).setup().get()
        // The screen sits in a navigation host, as in the app: a parent fragment holding it as a child.
        val parent = CardListJobTest.NavigationHost()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        parent.childFragmentManager.beginTransaction()
            .add(CardListJobTest.NavigationHost.HOST_ID, ScreenFragments.createFragment(OverviewDestination)).commitNow()
        val list = host.requireViewById<RecyclerView>(com.dormeria.passenger.R.id.recycler_view)
        await { list.adapter!!.itemCount > 0 && list.childCount == list.adapter!!.itemCount }

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun texts(row: android.view.View) = (row as android.view.ViewGroup).allTexts()
        val shown = rows.map { texts(it) }
        assertEquals(listOf("Credit cards", "SEPA direct debit", "Service credits", "Discounts"), shown.map { it.first() })
        assertTrue(shown[2].any { "22" in it }) // the credit balance: 22.00 bought with the package
        assertTrue(shown[3].any { "Weekly pass" in it }) // the bought discount

        rows[0].performClick()
        await { PaymentMethodsDestination in host.destinations }
        rows[2].performClick()
        await { ShadowDialog.getLatestDialog() is AlertDialog }
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals("Buy credits", (choices.adapter.getItem(0) as CharSequence).toString())
        choices.performItemClick(null, 0, 0)
        await { CreditsDestination in host.destinations }
    }

    private fun android.view.ViewGroup.allTexts(): List<String> = (0 until childCount).flatMap {
        when (val child = getChildAt(it)) {
            is TextView -> listOf(child.text.toString())
            is android.view.ViewGroup -> child.allTexts()
            else -> emptyList()
        }
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }
}
