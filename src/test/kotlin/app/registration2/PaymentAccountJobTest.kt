package app.registration2

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.navigation.extensions.Navigator
import app.navigation.extensions.NavigatorProvider
import java.lang.reflect.Proxy
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.appcompat.app.AlertDialog
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import app.selvatec.add.AddSelvaTecPaymentMethodFragment
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.config.AppConfig
import app.config.AppLink
import app.creditcards.CardListJobTest
import app.destination.CreateWithSelvaTec
import app.destination.SelvaTecAccountDestination
import app.destination.SelvaTecAccountDestination.SelvaTecAccountRedirection
import app.format.TimeFactory
import app.format.TimeModule
import app.navigation.ScreenFragments
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.startup.AppDependencies
import app.user.UserFetcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.ComposeScreen
import ticketing.BackendSession
import java.util.Locale

/**
 * G7: the payment account screen the navigator opens for SelvaTecAccountDestination (where adding a
 * SEPA debit leads with a SelvaTec operator and no account yet): the form starts with the user's
 * profile, takes the rest of the holder's details, and Continue creates the account at the backend
 * and goes on to the SelvaTec form that adds the debit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentAccountJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    /** The app's activity as the screens see it: it records where the navigator is sent. */
    class Host : FragmentActivity(), NavigatorProvider {
        val destinations = mutableListOf<Any?>()
        val called = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.dormeria.passenger.R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun getCallbacks(): Navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Navigator::class.java)) { _, method, args ->
            called += method.name
            if (method.name == "navigate") destinations += args!![0]
            null
        } as Navigator
    }

    @Test
    fun accountIsCreatedAndLeadsToTheDebitForm() {
        val service = backend.service
        runBlocking { backend.signUp("+4915170003333") }
        val context = RuntimeEnvironment.getApplication()
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success((service.getCurrentUser() as NetworkResult.Success).data)
        }
        val times = TimeFactory()
        val timeProvider = times.createTimeProvider()
        val timeFormatter = times.createTimeFormatter(timeProvider, context, Locale.UK)
        TimeModule.instance = object : TimeModule {
            override fun getTimeProvider() = timeProvider
            override fun getTimeFormatter() = timeFormatter
            override fun getRangeFormatter() = times.createRangeFormatter(timeFormatter)
            override fun getTimeOffsetProvider() = times.createTimeOffsetProvider(timeProvider)
        }
        AppDependencies.instance = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDependencies::class.java)) { _, _, _ -> null } as AppDependencies
        PaymentComponent.instance = DefaultPaymentComponent(context, service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, UserFetcher(service), "pk_test_local")
        AppConfig.instance = object : AppConfig {
            override val serviceConfig = AppLink("", "", "")
            override val locale: Locale = Locale.GERMANY
            override val featureFlags = emptySet<Any>()
        }
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = service }

        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val parent = CardListJobTest.NavigationHost()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        parent.childFragmentManager.beginTransaction().add(
            CardListJobTest.NavigationHost.HOST_ID, ScreenFragments.createFragment(SelvaTecAccountDestination(SelvaTecAccountRedirection.SEPA_DEBIT)),
        ).commitNow()

        val screen = ComposeScreen(host)
        screen.awaitTexts("Ada", "Lovelace", "ada@example.org")
        fun fields() = screen.nodes().filter { SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.Disabled) == null }
        val editable = screen.await { fields().takeIf { it.size == 6 } }
        listOf("Hauptstr. 1", "Berlin", "10115").forEachIndexed { index, text ->
            editable[3 + index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        screen.awaitTexts("Hauptstr. 1", "Berlin", "10115")
        // Without the gender and the birth date the form can't be sent yet.
        assertTrue(SemanticsProperties.Disabled in screen.clickable("CONTINUE").config)

        // The gender from the combo's list, the birth date from the picker.
        screen.tap("Gender")
        val genders = screen.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView }
        assertEquals("Female", genders.adapter.getItem(1).toString())
        genders.performItemClick(null, 1, 1)
        screen.tap("Date of birth")
        val picker = screen.await { parent.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog }
        picker.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        screen.await { screen.clickable("CONTINUE").takeIf { SemanticsProperties.Disabled !in it.config } }

        screen.click("CONTINUE")
        val next = screen.await { host.destinations.filterIsInstance<CreateWithSelvaTec>().firstOrNull() }
        assertTrue(next.url!!, next.url!!.contains("selvatec/customers/"))
        val user = runBlocking { (service.getUserProfile() as NetworkResult.Success).data }
        assertEquals(true, user.selvatecCustomerSet)

        // That destination opens SelvaTec's debit form at the address; the page reports the new debit through
        // its JavaScript bridge, and the screen closes.
        val form = ScreenFragments.createFragment(next)
        parent.childFragmentManager.beginTransaction().replace(CardListJobTest.NavigationHost.HOST_ID, form).commitNow()
        val page = screen.await { (form.view as? ViewGroup)?.getChildAt(0) as? WebView }
        screen.await { shadowOf(page).lastLoadedUrl?.takeIf { it == next.url } }
        val bridge = shadowOf(page).getJavascriptInterface(AddSelvaTecPaymentMethodFragment.BRIDGE_NAME)
        bridge.javaClass.getMethod("selvatecComplete").invoke(bridge)
        screen.await { "navigateBack".takeIf { it in host.called } }
    }

    /** Taps the enabled clickable that holds [text]: the combo and the date field hold a disabled text field that shows it. */
    private fun ComposeScreen.tap(text: String) {
        var node: SemanticsNode? = await { nodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }
        while (node != null && (SemanticsActions.OnClick !in node.config || SemanticsProperties.Disabled in node.config)) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
