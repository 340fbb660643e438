package app.credits.purchase

import android.app.Application
import app.api.ApiService
import app.api.NetworkResult
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.destination.CreditsDestination
import app.navigation.ScreenFragments
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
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
import start.installTracking
import ticketing.BackendSession

/**
 * H3: the buy-credits screen the navigator opens for CreditsDestination offers the operator's credit packages
 * (the bootstrap's), the cheapest chosen; paying with the saved card buys it at the backend stand-in, the user's
 * balance grows by the package's value and the screen says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuyCreditsJobTest {
    private val session = BackendSession()
    private val service: ApiService get() = session.service

    @After
    fun stop() = session.stop()

    @Test
    fun buysTheChosenPackageWithTheSavedCard() {
        runBlocking { session.signUp("+4915170030000") }
        val context = RuntimeEnvironment.getApplication()
        val bootstrap = session.installPayments(context)
        BootstrapProvider.instance = object : BootstrapProvider {
            override val repository2: BootstrapRepository = bootstrap
        }
        installTracking(context)
        assertTrue(runBlocking { PaymentComponent.instance.balanceProvider.execute(session.stripeCard()) } is Result2.ApiSuccess)

        val host = Robolectric.buildActivity(RideDetailsJobTest.Host::class.java).setup().get()
        var changed = false
        host.supportFragmentManager.setFragmentResultListener("credits-fragment-bundle", host) { _, _ -> changed = true }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ScreenFragments.createFragment(CreditsDestination)).commitNow()
        val screen = ComposeScreen(host)

        // The operator offers 22 € of credit for 20 € and 57.50 € for 50 €; the cheaper one is chosen.
        screen.awaitTexts("Buy credits")
        screen.click("Pay")

        screen.awaitTexts("The credits were added to your account.")
        val balance = runBlocking { (service.getCreditPackages() as NetworkResult.Success).data.single() }
        assertEquals(2200, balance.balance.amount)
        assertTrue(changed)
    }
}
