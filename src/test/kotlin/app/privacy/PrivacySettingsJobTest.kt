package app.privacy

import analytics.AnalyticsComponent
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepositoryImpl
import app.bootstrap.LogoutListener
import app.destination.PrivacyDestination
import app.di4.PhoneNumberFragmentTest
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.environment.Environment
import app.marketing.DefaultMarketingFacade
import app.marketing.MarketingFacade
import app.navigation.ScreenFragments
import app.startup.AppDependencies
import app.user.UserFetcher
import app.userprofile.DefaultUserProfileRepository
import app.userprofile.LogoutHandler
import com.dormeria.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.installTracking
import ticketing.BackendSession
import java.time.Duration
import java.util.Locale

/**
 * The privacy settings screen that the account screen's privacy entry opens (PrivacyDestination, as ScreenFragments
 * maps it): it shows the signed-in user's settings from the backend stand-in, and switching usage-data sharing on
 * saves it in the user's profile there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacySettingsJobTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun switchingTrackingOnSavesItInTheProfile() {
        val context = RuntimeEnvironment.getApplication()
        runBlocking { session.signUp("+4915177777") }
        val service = session.service
        val environment = Environment("demo", session.baseUrl, "passenger-demo", "demo-secret", "", "", "", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        val bootstrap = BootstrapRepositoryImpl(service, logoutListener = LogoutListener(), userAuthRepository = session.store)
        val profiles = DefaultUserProfileRepository(service, session.store, logoutListener = LogoutHandler())
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = service }
        BootstrapProvider.instance = object : BootstrapProvider { override val repository2 = bootstrap }
        di.AppComponent.instance = object : di.AppComponent { override val repository = profiles }
        MarketingFacade.instance = DefaultMarketingFacade(context, service, bootstrap, profiles, UserFetcher(service), environment)
        AppDependencies.instance = holder(AppDependencies::class.java) { _, _ -> null }
        AnalyticsComponent.instanceOrThrow = holder(AnalyticsComponent::class.java) { _, _ -> null }
        installTracking(context)

        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        val parent = NavigationHost()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        parent.childFragmentManager.beginTransaction()
            .add(NavigationHost.HOST_ID, ScreenFragments.createFragment(PrivacyDestination)).commitNow()
        val tracking = host.requireViewById<View>(R.id.privacy_tracking_switch)
        // The settings have loaded once the privacy policy note carries its link (it is set from the first loaded state).
        val note = host.requireViewById<TextView>(R.id.privacy_policy_note)
        await { "privacy policy" in note.text && host.requireViewById<View>(R.id.privacy_footer_section).visibility == View.VISIBLE }

        tracking.performClick()
        await { runBlocking { (service.getUserProfile() as NetworkResult.Success).data.analyticsTracking } == true }
        assertEquals(true, runBlocking { (service.getUserProfile() as NetworkResult.Success).data.analyticsTracking })
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    /** A parent fragment holding the screen as a child, as the app's navigation host does. */
    class NavigationHost : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = HOST_ID }

        companion object {
            val HOST_ID = View.generateViewId()
        }
    }
}
