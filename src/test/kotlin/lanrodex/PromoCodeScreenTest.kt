package lanrodex

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.client.ApiServiceProvider
import app.api.ApiService
import app.di4.PhoneNumberFragmentTest
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.format.TimeFactory
import app.format.TimeModule
import app.payment2.LocaleFactory
import app.payment2.PaymentComponent
import app.startup.AppDependencies
import di.analytics.ConfigProvider
import di.analytics.TrackingController
import di.analytics.TrackingHost
import di.analytics.TrackingModule
import io.reactivex.rxjava3.core.Observable
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ticketing.BackendSession

/**
 * H1 on its screen: the promo code screen that a discounts destination opens (PromoFragmentFactory, as
 * ScreenFragments calls it) holds the code its link brought; Redeem redeems it at the backend stand-in and
 * the list of redeemed codes shows.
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
        TrackingHost.instance = object : TrackingHost {
            override val controller2: TrackingController = TrackingModule().let {
                it.provideTrackingController(it.provideFirebaseAnalytics(context), ConfigProvider { Observable.never() })
            }
        }

        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PromoFragmentFactory.createFragment("welcome")).commitNow()
        val root = { composeRoot(host.requireViewById(android.R.id.content))!!.semanticsOwner.rootSemanticsNode }
        val redeem = {
            nodes(root()).first { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Redeem" } == true && n.config.getOrNull(SemanticsActions.OnClick) != null
            }
        }
        // The redeemed codes are loaded first; the button is enabled once that is done.
        until(root) { "welcome" in texts(root()) && redeem().config.getOrNull(SemanticsProperties.Disabled) == null }
        assertTrue(texts(root()).none { it == "Your redeemed codes" })

        redeem().config[SemanticsActions.OnClick].action!!.invoke()

        // The list of redeemed codes (and its heading) shows once the redeemed code is listed.
        until(root) { "Your redeemed codes" in texts(root()) }
    }

    private fun until(root: () -> SemanticsNode, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        check(condition()) { "timed out, the screen shows ${texts(root())}" }
    }

    private fun texts(node: SemanticsNode): List<String> = nodes(node).flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).map { it.text }
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
