package app.discounts

import android.app.Application
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.destination.LanroDex
import app.format.TimeFactory
import app.format.TimeModule
import app.navigation.ScreenFragments
import app.payment2.PaymentComponent
import di.analytics.ConfigProvider
import di.analytics.TrackingController
import di.analytics.TrackingHost
import di.analytics.TrackingModule
import io.reactivex.rxjava3.core.Observable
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
 * H2: the passes screen the navigator opens for LanroDex lists the personal discount types the backend stand-in
 * sells; paying for the chosen one with the saved card buys it there, and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanroDexJobTest {
    private val session = BackendSession()
    private val service: ApiService get() = session.service

    @After
    fun stop() = session.stop()

    @Test
    fun buysTheChosenPassWithTheSavedCard() {
        runBlocking { session.signUp("+4915170040000") }
        val context = RuntimeEnvironment.getApplication()
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = session.service
        }
        session.installPayments(context)
        val times = TimeFactory()
        val clock = times.createTimeProvider()
        val formatter = times.createTimeFormatter(clock, context, Locale.GERMANY)
        TimeModule.instance = object : TimeModule {
            override fun getTimeProvider() = clock
            override fun getTimeFormatter() = formatter
            override fun getRangeFormatter() = times.createRangeFormatter(formatter)
            override fun getTimeOffsetProvider() = times.createTimeOffsetProvider(clock)
        }
        TrackingHost.instance = object : TrackingHost {
            override val controller2: TrackingController = TrackingModule().let {
                it.provideTrackingController(it.provideFirebaseAnalytics(context), ConfigProvider { Observable.never() })
            }
        }
        assertTrue(runBlocking { PaymentComponent.instance.balanceProvider.execute("pm_card_4242") } is Result2.ApiSuccess)

        val host = Robolectric.buildActivity(RideDetailsJobTest.Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ScreenFragments.createFragment(LanroDex)).commitNow()
        val screen = ComposeScreen(host)

        // The operator's one pass is chosen; it starts when it is bought.
        screen.awaitTexts("Passes", "Weekly pass", "Half price for 7 days", "Valid from the purchase")
        screen.click("Pay")

        screen.await { host.isFinishing.takeIf { it } }
        val bought = runBlocking { (service.getCreditBalance() as NetworkResult.Success).data }
        assertEquals(listOf("Weekly pass"), bought.map { it.title })
    }
}
