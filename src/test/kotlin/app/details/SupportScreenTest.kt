package app.details

import android.app.Application
import android.content.Intent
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
import android.app.Activity
import app.destination.Destination
import app.destination.LegalDestination
import app.destination.SupportDestination
import app.di4.PhoneNumberFragmentTest
import app.navigation.ScreenFragments
import kotlinx.coroutines.flow.flowOf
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
import result.Result2
import session.SessionProvider
import start.installTracking
import ticketing.BackendSession

/**
 * The support and legal screens as the navigator opens them: they list the contacts and links of the
 * backend stand-in's bootstrap; the support screen is titled "Support" and its e-mail entry starts an e-mail to the support address, the
 * legal screen's privacy entry opens the privacy policy.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportScreenTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun emailEntrySendsAnEmailToTheSupportAddress() {
        val activity = open(SupportDestination)
        activity.entry("Email").performClick()
        assertEquals("Support", activity.requireViewById<androidx.appcompat.widget.Toolbar>(com.dormeria.passenger.R.id.toolbar_layout).title)

        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("support@localhost"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun legalScreenOpensThePrivacyPolicy() {
        val activity = open(LegalDestination)
        activity.entry("Privacy policy").performClick()

        assertEquals(session.baseUrl + "legal/privacy", shadowOf(activity).nextStartedActivity.dataString)
    }

    /** Signs in and opens the screen the navigator opens for [destination], over the app's holders. */
    private fun open(destination: Destination): Activity {
        val product = runBlocking {
            session.signUp("+4915160300")
            (session.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        val bootstrap = BootstrapRepositoryImpl(session.service, logoutListener = LogoutListener(), userAuthRepository = session.store)
        BootstrapProvider.instance = object : BootstrapProvider { override val repository2 = bootstrap }
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = session.service }
        SessionProvider.instance = object : SessionProvider by unused() {
            override val selectedProductAction = object : app.product.selection.SelectedProductAction {
                override fun invoke() = flowOf(Result2.ApiSuccess(product))
            }
        }
        installTracking(RuntimeEnvironment.getApplication())

        val activity = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        val host = Parent()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.childFragmentManager.beginTransaction().add(Parent.CONTAINER, ScreenFragments.createFragment(destination)).commitNow()
        return activity
    }

    private fun Activity.entry(text: String): TextView {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            window.decorView.textViews().firstOrNull { it.text == text }?.let { return it }
            Thread.sleep(50)
        }
        error("no entry $text among ${window.decorView.textViews().map { it.text }}")
    }

    private fun View.textViews(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
        else -> emptyList()
    }

    private inline fun <reified T> unused(): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("unused: ${method.name}") } as T

    /** The navigation host's place: the screen is a child fragment, as under the app's host. */
    class Parent : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = CONTAINER }

        companion object {
            const val CONTAINER = 0x7f0f1234
        }
    }
}
