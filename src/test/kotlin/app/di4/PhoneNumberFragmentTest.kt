package app.di4

import accounttest.accountApiService
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import api.client.ApiServiceProvider
import app.api.ApiService
import app.auth.AuthDependencies
import app.auth.DefaultAuthDependencies
import app.config.AppConfig
import app.environment.Environment
import app.navigation.extensions.Navigator
import app.navigation.extensions.NavigatorProvider
import app.startup.AppDependencies
import backend.Backend
import com.dormeria.passenger.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.Optional

/**
 * B2 as the user sees it: the phone number screen, built by its own factory from the app's holders,
 * shows its texts; a typed number gets an SMS code from the backend stand-in and the navigator is
 * asked to show the PIN screen for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneNumberFragmentTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(smsSink = { phone, code -> codes[phone] = code })

    @After
    fun stop() = backend.stop()

    /** A plain host that records what the screens ask the navigator to do. */
    class Host : FragmentActivity(), NavigatorProvider {
        val shown = mutableListOf<String>()
        val called = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun getCallbacks(): Navigator = holder(Navigator::class.java) { name, args ->
            if (name == "show") shown += args!![0] as String else called += name
            null
        }
    }

    @Test
    fun showsTheLogInTextsAndSendsTheTypedNumberOnToThePinScreen() {
        val context = RuntimeEnvironment.getApplication()
        val service = backend.accountApiService()
        val environment = Environment("demo", backend.baseUrl, "passenger-demo", "demo-secret", "", "", "", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = service
        }
        AppConfig.instance = holder(AppConfig::class.java) { name, _ -> if (name == "getFeatureFlags") emptySet<Any>() else null }
        AppDependencies.instance = holder(AppDependencies::class.java) { name, _ -> if (name == "getOptionalAccount") Optional.empty<Any>() else null }
        AuthDependencies.instance = DefaultAuthDependencies(service, context, environment)

        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PhoneNumberFragment.create()).commitNow()
        val view = host.requireViewById<android.view.View>(android.R.id.content)
        val number = view.requireViewById<EditText>(R.id.number_edit_text)
        val submit = view.requireViewById<Button>(R.id.submit_button)
        assertEquals("Sign in with your phone number", view.requireViewById<TextView>(R.id.headline_text_view).text.toString())
        assertEquals("Privacy policy", view.requireViewById<TextView>(R.id.privacy_policy_text_view).text.toString())
        assertEquals("Send code", submit.text.toString())

        idleUntil { number.isEnabled }
        number.setText("0151 23456789")
        idleUntil { submit.isEnabled }
        submit.performClick()
        idleUntil { host.shown.isNotEmpty() }

        assertEquals(listOf("+4915123456789"), host.shown)
        assertEquals(setOf("+4915123456789"), codes.keys)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    companion object {
        /** One of the app's holder interfaces, answering only the members that [answer] knows. */
        @Suppress("UNCHECKED_CAST")
        fun <T> holder(type: Class<T>, answer: (String, Array<out Any?>?) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) } as T
    }
}
