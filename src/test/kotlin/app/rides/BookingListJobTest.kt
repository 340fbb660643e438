package app.rides

import address.AddressFormatterLocator
import address.DefaultAddressFormatter
import android.app.Application
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.client.ApiServiceProvider
import app.api.ApiService
import app.bootstrap.BootstrapProvider
import app.creditcards.CardListJobTest.NavigationHost
import app.destination.Destination
import app.destination.FailedPaymentPrimerDestination
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.format.TimeFactory
import app.format.TimeModule
import app.navigation.ScreenFragments
import app.payment.FailedPaymentRidesRepository
import app.payment2.PaymentComponent
import app.payments.failed.BookedRidesFragment
import app.ride.current.CurrentRideSource
import app.ride.current.SuspendAction
import app.ride.observer.RideDependencies
import app.startup.AppDependencies
import com.dormeria.passenger.R
import com.google.android.material.tabs.TabLayout
import java.util.Locale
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
import start.ComposeScreen
import start.idleUntil
import start.installTracking
import ticketing.BackendSession

/**
 * F6 on the bookings screen that the navigator opens for the failed-payment primer's pay button
 * (BookingsDestination(true)): a failed payment at the backend stand-in paid again from its tab, after which the tab
 * goes. F1 from the drawer is BookingsFromDrawerJobTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingListJobTest {
    private val backend = BackendSession()
    private val service = backend.service
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    private fun installApp() {
        val bootstrap = backend.installPayments(context)
        AppDependencies.instance = holder(AppDependencies::class.java) { name, _ -> if (name == "getContext") context else null }
        RideDependencies.instance = holder(RideDependencies::class.java) { _, _ -> null }
        BootstrapProvider.instance = object : BootstrapProvider { override val repository2 = bootstrap }
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = this@BookingListJobTest.service }
        CurrentRideSource.instance = object : CurrentRideSource {
            override fun activeRideFetcher() = object : SuspendAction { override suspend fun execute() = null }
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
        AddressFormatterLocator.instance = object : AddressFormatterLocator { override val addressFormatter = DefaultAddressFormatter() }
        installTracking(context)
    }

    /** The screen the navigator opens for [destination], in a navigation host as in the app. */
    private fun open(destination: Destination): Pair<NavigatorHost, BookedRidesFragment> {
        val host = Robolectric.buildActivity(NavigatorHost::class.java).setup().get()
        val parent = NavigationHost()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        val screen = ScreenFragments.createFragment(destination)
        parent.childFragmentManager.beginTransaction().add(NavigationHost.HOST_ID, screen).commitNow()
        return host to screen as BookedRidesFragment
    }

    private val BookedRidesFragment.tabs get() = requireView().requireViewById<TabLayout>(R.id.tabs_tab_layout)
    private val BookedRidesFragment.pager get() = requireView().requireViewById<ViewPager2>(R.id.tabs_view_pager)

    /** The pager's page at [position] (FragmentStateAdapter tags it f<position>), once it is there. */
    private fun BookedRidesFragment.page(position: Int) =
        ComposeScreen { childFragmentManager.findFragmentByTag("f$position")?.view ?: View(context) }

    @Test
    fun thePrimersPayButtonOpensTheFailedPaymentsTabWhereTheRideIsPaidAgain() {
        runBlocking { backend.signUp("+4915180094") }
        bookedRide(backend, "Airport", cancelled = true, failed = true)
        installApp()
        assertTrue(runBlocking { PaymentComponent.instance.balanceProvider.execute(backend.stripeCard()) } is Result2.ApiSuccess)

        val primerHost = Robolectric.buildActivity(NavigatorHost::class.java).setup().get()
        primerHost.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScreenFragments.createFragment(FailedPaymentPrimerDestination)).commitNow()
        primerHost.requireViewById<Button>(R.id.pay_button).performClick()
        val destination = primerHost.calls.single() as Destination

        val (_, bookings) = open(destination)
        idleUntil { bookings.pager.currentItem == 2 }
        val failed = bookings.page(2)
        failed.awaitTexts("From Airport", "Pay")
        assertEquals(1, (failed.await { bookings.childFragmentManager.findFragmentByTag("f2")?.view }
            .requireViewById<RecyclerView>(R.id.failed_payments_list)).adapter!!.itemCount)

        failed.click("Pay")
        // Paid: the backend lists no failed payment for the ride, and the tab goes.
        idleUntil { bookings.tabs.tabCount == 2 }
        assertEquals(0, bookings.pager.currentItem)
        assertEquals(emptyList<String>(), runBlocking { FailedPaymentRidesRepository(service).getFailedPaymentRides() }.map { it.id })
    }
}
