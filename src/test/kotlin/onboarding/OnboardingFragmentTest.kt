package onboarding

import accounttest.userAuthStore
import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import app.di2.AuthViewModelState
import app.di2.UserAuthRepositoryProvider
import app.di4.PhoneNumberFragmentTest
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.startup.AppDependencies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ComposeScreen

/**
 * B1: a new user sees the onboarding steps; Continue stores that the onboarding was shown and asks
 * the navigator for the next screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingFragmentTest {

    @Test
    fun continueStoresTheOnboardingAsShownAndGoesOn() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE)
        val session = userAuthStore()
        AppDependencies.instance = holder(AppDependencies::class.java) { name, _ -> if (name == "getPreferences") preferences else null }
        UserAuthRepositoryProvider.instance = object : UserAuthRepositoryProvider {
            override val userAuthRepository: AuthViewModelState = session
        }

        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, OnboardingFragment.newInstance()).commitNow()
        val screen = ComposeScreen(host)
        screen.awaitTexts("Welcome aboard", "Sign in with your phone number.", "Continue")

        screen.click("Continue")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("showNextScreen"), host.called)
        assertTrue(preferences.getBoolean("didShowOnboarding", false))
    }
}
