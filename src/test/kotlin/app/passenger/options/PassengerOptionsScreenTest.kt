package app.passenger.options

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.NetworkResult
import app.booking.Passenger
import app.booking.model.PassengerType.PassengerKind
import app.booking.toProductModel
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.config.AppConfig
import app.creditcards.CardListJobTest.NavigationHost
import app.di4.PhoneNumberFragmentTest
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.passenger.PassengerSelectionDialog
import app.startup.AppDependencies
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiProvider
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.installTracking
import ticketing.BackendSession
import java.time.Duration

/**
 * D8 and F7 on the screen: the passenger options of a new booking (the fragment SylaVoFactory makes) list the
 * passengers, open the passenger dialog from the add button, list the dialog's passenger, open the referral
 * prompt for the second passenger of an operator with referrals, and hand the list back on back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassengerOptionsScreenTest {
    private val session = BackendSession()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = session.stop()

    @Test
    fun theAddedPassengerIsListedOffersTheReferralPromptAndIsHandedBack() {
        runBlocking { session.signUp("+4915170040") }
        val bootstrap = runBlocking { (session.service.getCurrentUser() as NetworkResult.Success<ApiBootstrapResponse>).data }
        // An operator that runs a referral programme.
        val withReferrals = bootstrap.copy(provider = bootstrap.provider.copy(
            features = bootstrap.provider.features.copy(referrals = ApiProvider.Features.Referrals("Invite a friend"))))
        val preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE)
        AppDependencies.instance = holder(AppDependencies::class.java) { name, _ -> if (name == "getPreferences") preferences else null }
        BootstrapProvider.instance = object : BootstrapProvider {
            override val repository2 = object : BootstrapRepository {
                override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success(withReferrals)
            }
        }
        AppConfig.instance = holder(AppConfig::class.java) { name, _ -> if (name == "getFeatureFlags") emptySet<Any>() else null }
        installTracking(context)
        val constraints = bootstrap.products.single().toProductModel(4)
        val adult = Passenger(null, constraints.passengerTypes.first { it.type == PassengerKind.ADULT }, emptyList())
        val child = Passenger(null, constraints.passengerTypes.first { it.type == PassengerKind.CHILD }, emptyList())

        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        val parent = NavigationHost()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        val screen = createWithoutRide(listOf(adult), constraints)
        parent.childFragmentManager.beginTransaction().add(NavigationHost.HOST_ID, screen).commitNow()
        var handedBack: List<*>? = null
        parent.childFragmentManager.setFragmentResultListener("passenger-options-bundle", parent) { _, result ->
            handedBack = result.getSerializable("passenger-options-passengers") as List<*>
        }
        val list = host.requireViewById<RecyclerView>(R.id.recycler_view)
        await { list.childCount == 1 }
        assertEquals("Adult", list.getChildAt(0).requireViewById<TextView>(R.id.title).text.toString())

        // The add button opens the passenger dialog; its confirm hands the chosen passenger back to the screen.
        host.requireViewById<android.view.View>(R.id.fab).performClick()
        await { parent.childFragmentManager.findFragmentByTag("passenger-selection") is PassengerSelectionDialog }
        parent.childFragmentManager.setFragmentResult("passenger-selection-bundle", bundleOf("passenger-selection-passenger" to child))
        await { list.childCount == 2 }
        assertEquals("Child", list.getChildAt(1).requireViewById<TextView>(R.id.title).text.toString())
        // The second passenger of an operator with referrals opens the referral prompt.
        await { "navigate" in host.called }

        assertTrue((screen as SylaVoFragment).onBackPressed())
        await { handedBack != null }
        assertEquals(listOf(adult, child), handedBack)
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
