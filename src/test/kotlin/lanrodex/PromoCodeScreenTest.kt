package lanrodex

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import api.client.ApiServiceProvider
import app.api.ApiService
import app.di4.PhoneNumberFragmentTest
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.format.TimeFactory
import app.format.TimeModule
import app.payment2.LocaleFactory
import app.payment2.PaymentComponent
import app.startup.AppDependencies
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.installTracking
import ticketing.BackendSession

/**
 * H1 on its screen: the promo code screen that a discounts destination opens (PromoFragmentFactory, as
 * ScreenFragments calls it) holds the code its link brought; Redeem redeems it at the backend stand-in, the
 * snackbar tells so and the list of redeemed codes shows the code's row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoCodeScreenTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun theLinkedCodeIsRedeemedAndItsDiscountListed() {
        runBlocking { session.signUp("+4915199990000") }
        val context = RuntimeEnvironment.getApplication()
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = session.service
        }
        PaymentComponent.instance = holder(PaymentComponent::class.java) { name, _ ->
            if (name == "getPaymentFlowNavigator") LocaleFactory.newInstance(Locale.GERMANY) else null
        }
        val times = TimeFactory()
        val clock = times.createTimeProvider()
        val formatter = times.createTimeFormatter(clock, context, Locale.GERMANY)
        TimeModule.instance = object : TimeModule {
            override fun getTimeProvider() = clock
            override fun getTimeFormatter() = formatter
            override fun getRangeFormatter() = times.createRangeFormatter(formatter)
            override fun getTimeOffsetProvider() = times.createTimeOffsetProvider(clock)
        }
        AppDependencies.instance = holder(AppDependencies::class.java) { name, _ -> if (name == "getContext") context else null }
        installTracking(context)

        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PromoFragmentFactory.createFragment("welcome")).commitNow()
        val screen = ComposeScreen(host)
        // The redeemed codes are loaded first; the button is enabled once that is done.
        screen.await { screen.clickable("Redeem").takeIf { SemanticsProperties.Disabled !in it.config } }
        assertTrue("welcome" in screen.texts() && "Your redeemed codes" !in screen.texts())

        screen.click("Redeem")
        // The redemption's message shows in the snackbar, and the list of redeemed codes with its heading and the code's row.
        screen.awaitTexts("The code was redeemed.", "Your redeemed codes", "Welcome credit")
    }
}
