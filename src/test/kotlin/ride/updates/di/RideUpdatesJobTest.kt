package ride.updates.di

import analytics.AnalyticsComponent
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import api.client.ApiServiceProvider
import app.api.ApiService
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepositoryImpl
import app.bootstrap.LogoutListener
import app.destination.PrivacyDestination
import app.di2.AuthViewModelState
import app.di2.DiComponent
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.environment.Environment
import app.marketing.DefaultMarketingFacade
import app.marketing.MarketingFacade
import app.navigation.ScreenFragments
import app.navigation.extensions.Navigator
import app.navigation.extensions.NavigatorProvider
import app.privacy.PrivacySettingsJobTest.NavigationHost
import app.startup.AppDependencies
import app.user.UserFetcher
import app.userprofile.DefaultUserProfileRepository
import app.userprofile.LogoutHandler
import com.dormeria.R
import kotlinx.coroutines.runBlocking
import notification.channels.ChannelSettingsState
import notification.channels.RideUpdatesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.installTracking
import ticketing.BackendSession
import java.time.Duration
import java.util.Locale

/**
 * Ride-update channels (C2): the privacy settings' ride-updates entry asks the navigator for the ride-updates screen,
 * which ScreenFragments opens; it shows the SMS and e-mail channels the backend stand-in has on for the user, and a
 * tap on one turns it off there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideUpdatesJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    class Host : FragmentActivity(), NavigatorProvider {
        val destinations = mutableListOf<Any?>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun getCallbacks(): Navigator = holder(Navigator::class.java) { name, args ->
            if (name == "navigate") destinations += args!![0]
            null
        }
    }

    @Test
    fun privacySettingsOpenTheChannelsAndATapTurnsOneOffAtTheBackend() {
        val context = RuntimeEnvironment.getApplication()
        runBlocking { backend.signUp("+4915180055") }
        val service = backend.service
        val environment = Environment("demo", backend.baseUrl, "passenger-demo", "demo-secret", "", "", "", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        val bootstrap = BootstrapRepositoryImpl(service, logoutListener = LogoutListener(), userAuthRepository = backend.store)
        val profiles = DefaultUserProfileRepository(service, backend.store, logoutListener = LogoutHandler())
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = service }
        DiComponent.instance = object : DiComponent { override val userAuthRepository: AuthViewModelState = backend.store }
        BootstrapProvider.instance = object : BootstrapProvider { override val repository2 = bootstrap }
        di.AppComponent.instance = object : di.AppComponent { override val repository = profiles }
        MarketingFacade.instance = DefaultMarketingFacade(context, service, bootstrap, profiles, UserFetcher(service), environment)
        AppDependencies.instance = holder(AppDependencies::class.java) { _, _ -> null }
        AnalyticsComponent.instanceOrThrow = holder(AnalyticsComponent::class.java) { _, _ -> null }
        installTracking(context)

        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val parent = NavigationHost()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        parent.childFragmentManager.beginTransaction()
            .add(NavigationHost.HOST_ID, ScreenFragments.createFragment(PrivacyDestination)).commitNow()
        val entry = host.requireViewById<View>(R.id.privacy_ride_updates_section)
        await { entry.visibility == View.VISIBLE }
        entry.performClick()
        assertEquals(listOf(PrivacyDestination.RideUpdatesDestination), host.destinations)

        parent.childFragmentManager.beginTransaction()
            .replace(NavigationHost.HOST_ID, ScreenFragments.createFragment(PrivacyDestination.RideUpdatesDestination)).commitNow()
        val screen = ComposeScreen(host)
        screen.awaitTexts("Ride updates", "SMS", "E-mail")
        screen.click("SMS")
        // A new screen's view model loads the saved choice from the backend.
        await { savedChoice() == listOf(false, true) }
        assertEquals(listOf(false, true), savedChoice())
    }

    private fun savedChoice(): List<Boolean>? {
        val viewModel = RideUpdatesViewModelFactory.create(RideUpdatesViewModel::class.java)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            (viewModel.state.value as? ChannelSettingsState.Ready)?.takeIf { !it.isLoading }?.let { ready -> return ready.channelTypes.map { it.checked } }
            Thread.sleep(20)
        }
        return null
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
