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
import kotlinx.coroutines.runBlocking
import org.junit.After
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

/**
 * H2: the passes screen the navigator opens for LanroDex lists the personal discount types the backend stand-in
 * sells; paying for the chosen one with the saved card buys it there, and the screen closes. A start date the user
 * picks is shown and bought; a purchase the backend refuses leaves the screen open and says so, as does a list that
 * can't be loaded for want of a connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanroDexJobTest {
    private val session = BackendSession()
    private val service: ApiService get() = session.service

    @After
    fun stop() = session.stop()

    private lateinit var host: RideDetailsJobTest.Host
    private lateinit var passes: Fragment

    @Test
    fun buysTheChosenPassWithTheSavedCard() {
        val screen = openPasses("+4915170040000")

        // The operator's one pass is chosen; it starts when it is bought.
        screen.awaitTexts("Passes", "Weekly pass", "Half price for 7 days", "Valid from the purchase")
        screen.click("Pay")

        screen.await { host.isFinishing.takeIf { it } }
        val bought = runBlocking { (service.getCreditBalance() as NetworkResult.Success).data }
        assertEquals(listOf("Weekly pass"), bought.map { it.title })
    }

    @Test
    fun aPickedStartDateIsShownAndBought() {
        val screen = openPasses("+4915170040001")
        screen.awaitTexts("Weekly pass", "Valid from the purchase")

        // What the date picker hands the screen for a day next month.
        val day = LocalDate.now().plusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
        ViewModelProvider(passes)[BaseLanroDexViewModel::class.java].selectDate(day)
        screen.await { screen.texts().firstOrNull { it.startsWith("Valid from ") && it != "Valid from the purchase" } }
        screen.click("Pay")

        screen.await { host.isFinishing.takeIf { it } }
        val bought = runBlocking { (service.getCreditBalance() as NetworkResult.Success).data.single() }
        assertEquals(day, bought.validFrom)
    }

    @Test
    fun aRefusedPurchaseKeepsThePassesOpenWithTheMessage() {
        val screen = openPasses("+4915170040002")
        screen.awaitTexts("Weekly pass")
        screen.clickable("Pay")
        // The card chosen in the payment box is gone at the backend by the time the user pays.
        runBlocking {
            val card = (service.getDiscounts() as NetworkResult.Success).data.single { it.id != null }
            service.deletePaymentMethod(card.id!!)
        }
        screen.click("Pay")

        screen.awaitTexts("Retry", "Weekly pass", "Pay")
        assertFalse(host.isFinishing)
        assertTrue(runBlocking { (service.getCreditBalance() as NetworkResult.Success).data.isEmpty() })
    }

    @Test
    fun aListThatCantBeLoadedSaysSo() {
        val screen = openPasses("+4915170040003", offline = true)

        screen.awaitTexts("Passes", "Connection error. Please try again.", "Retry")
        assertFalse("Pay" in screen.texts())
    }

    /**
     * Signs up a user with a saved card, sets the app's singletons the screen reads and opens the passes screen
     * ([offline]: with the backend gone by then).
     */
    private fun openPasses(phone: String, offline: Boolean = false): ComposeScreen {
        runBlocking { session.signUp(phone) }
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
        installTracking(context)
        assertTrue(runBlocking { PaymentComponent.instance.balanceProvider.execute(session.stripeCard()) } is Result2.ApiSuccess)

        if (offline) session.stop()
        host = Robolectric.buildActivity(RideDetailsJobTest.Host::class.java).setup().get()
        passes = ScreenFragments.createFragment(LanroDex)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, passes).commitNow()
        return ComposeScreen(host)
    }
}
