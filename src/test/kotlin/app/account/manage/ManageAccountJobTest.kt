package app.account.manage

import android.app.Application
import android.content.Context
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.api2.ServiceLocator
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.destination.AccountDestination
import app.di4.PhoneNumberFragmentTest
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.navigation.ScreenFragments
import app.format.TimeFactory
import app.format.TimeModule
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.startup.AppDependencies
import app.user.GetUserProfileAction
import app.userprofile.DefaultUserProfileRepository
import app.userprofile.LogoutHandler
import app.userprofile.UserProfileRepository
import di.AppComponent
import kotlinx.coroutines.runBlocking
import location.LocationModule
import network.interceptor.OriginListener
import network.interceptor.RequestOrigin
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
import java.util.Locale

/**
 * The account screen's jobs through its view model, built by its own factory from the app's holders: it shows the
 * signed-in user's profile from the backend stand-in, and deleting the account removes the user there and then logs
 * out on the device; the screen the navigator opens for AccountDestination shows that profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageAccountJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    private val context = RuntimeEnvironment.getApplication()
    private val logouts = mutableListOf<RequestOrigin>()

    @Test
    fun showsTheProfileAndDeletingTheAccountRemovesTheUserAndLogsOut() {
        val service = signedIn()
        val viewModel = ManageAccountViewModelFactory().create(ManageAccountViewModel::class.java)
        idleUntil { !viewModel.getScope().value.loading }
        assertEquals("Ada Lovelace", viewModel.getScope().value.fullName)
        assertEquals("+4915166666", viewModel.getScope().value.phoneNumber)

        viewModel.deleteAccount()
        idleUntil { logouts.isNotEmpty() }

        assertEquals(listOf(RequestOrigin.USER), logouts)
        assertTrue(runBlocking { service.getUserProfile() } is NetworkResult.Failure)
    }

    /** The screen the drawer's account entry opens shows the profile; its phone number row opens the number's edit screen. */
    @Test
    fun theAccountScreenShowsTheProfileAndOpensTheNumbersEditScreen() {
        signedIn()
        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ScreenFragments.createFragment(AccountDestination)).commitNow()
        val screen = ComposeScreen(host)
        screen.awaitTexts("Account", "Ada Lovelace", "+49 15166666", "ada@example.org", "Delete account")

        screen.click("+49 15166666")
        assertEquals(listOf("navigate"), host.called.filter { it == "navigate" })
    }

    private fun signedIn(): ApiService {
        runBlocking { backend.signUp("+4915166666") }
        val session = backend.store
        val service = backend.service
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult =
                BootstrapResult.Success((service.getCurrentUser() as NetworkResult.Success).data)
        }
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = service
        }
        AppComponent.instance = object : AppComponent {
            override val repository: UserProfileRepository = DefaultUserProfileRepository(service, session, logoutListener = LogoutHandler())
        }
        BootstrapProvider.instance = object : BootstrapProvider {
            override val repository2: BootstrapRepository = bootstrap
        }
        PaymentComponent.instance = DefaultPaymentComponent(
            context, service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap,
            object : GetUserProfileAction {
                override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
            },
            "pk_test_local",
        )
        val times = TimeFactory()
        val clock = times.createTimeProvider()
        val formatter = times.createTimeFormatter(clock, context, Locale.GERMANY)
        TimeModule.instance = object : TimeModule {
            override fun getTimeProvider() = clock
            override fun getTimeFormatter() = formatter
            override fun getRangeFormatter() = times.createRangeFormatter(formatter)
            override fun getTimeOffsetProvider() = times.createTimeOffsetProvider(clock)
        }
        ServiceLocator.instance = holder(ServiceLocator::class.java) { _, _ -> null }
        LocationModule.instance = holder(LocationModule::class.java) { name, _ ->
            if (name == "originListener") OriginListener { logouts += it } else null
        }
        AppDependencies.instance = holder(AppDependencies::class.java) { name, _ -> if (name == "getContext") context else null }
        installTracking(context)
        return service
    }
}
