package drawer

import android.app.Application
import android.content.Context
import android.os.Looper
import api.client.ApiServiceProvider
import app.api.ApiService
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepositoryImpl
import app.bootstrap.LogoutListener
import app.destination.AccountDestination
import app.destination.Destination
import app.destination.DiscountsDestination
import app.destination.MessageCenterDestination
import app.destination.SupportDestination
import app.destination.LegalDestination
import app.destination.UserTickets as MyTicketsDestination
import app.destination.OverviewDestination
import app.di2.ResponseMapper as AuthModule
import app.environment.Environment
import app.environment.EnvironmentProvider
import app.format.TimeFactory
import app.format.TimeModule
import app.marketing.DefaultMarketingFacade
import app.marketing.MarketingFacade
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.product.selection.SignalChannel
import app.startup.AppDependencies
import app.user.UserFetcher
import app.userprofile.DefaultUserProfileRepository
import app.userprofile.LogoutHandler
import kotlinx.coroutines.runBlocking
import location.LocationModule
import network.interceptor.OriginInterceptorSet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceFlow
import session.SessionProvider
import ticketing.BackendSession
import java.util.Locale

/**
 * A2: the side drawer's view model, as MainActivity gets it from NavigationDrawerViewModelFactory over the app's
 * holders, shows the signed-in user, the selected product and the menu the operator's features allow (backend
 * stand-in); its log-out ends the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationDrawerTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun drawerShowsTheUserAndTheMenuAndLogsOut() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        runBlocking { backend.signUp("+4915123456789") }
        val session = backend.store
        val service = backend.service

        val environment = Environment("demo", backend.baseUrl, "passenger-demo", "demo-secret", "", "", "", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        val bootstrap: BootstrapRepository = BootstrapRepositoryImpl(service, logoutListener = LogoutListener(), userAuthRepository = session)
        val profiles = DefaultUserProfileRepository(service, session, logoutListener = LogoutHandler())
        val times = TimeFactory()
        val timeProvider = times.createTimeProvider()
        val timeFormatter = times.createTimeFormatter(timeProvider, context, Locale.GERMANY)
        AppDependencies.instance = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDependencies::class.java)) { _, _, _ -> null } as AppDependencies
        EnvironmentProvider.instance = object : EnvironmentProvider { override val environment = environment }
        BootstrapProvider.instance = object : BootstrapProvider { override val repository2 = bootstrap }
        TimeModule.instance = object : TimeModule {
            override fun getTimeProvider() = timeProvider
            override fun getTimeFormatter() = timeFormatter
            override fun getRangeFormatter() = times.createRangeFormatter(timeFormatter)
            override fun getTimeOffsetProvider() = times.createTimeOffsetProvider(timeProvider)
        }
        SessionProvider.instance = object : SessionProvider {
            override val selectedProductAction = app.product.selection.SelectedProductSourceFactory()
                .createSelectedProductSource(app.bootstrap2.RetryPolicy(bootstrap), PreferenceFlow(preferences, "selected_product_id"))
            override val productSelectionEvents = SignalChannel()
        }
        di.AppComponent.instance = object : di.AppComponent { override val repository = profiles }
        MarketingFacade.instance = DefaultMarketingFacade(context, service, bootstrap, profiles, UserFetcher(service), environment)
        PaymentComponent.instance = DefaultPaymentComponent(context, service, preferences, bootstrap, UserFetcher(service), "pk_test_local")
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = service }
        val authModule = AuthModule()
        LocationModule.instance = object : LocationModule {
            override fun originListener() = OriginInterceptorSet(setOf(authModule.provideUseCaseB(authModule.provideState(session))))
        }

        val viewModel = NavigationDrawerViewModelFactory.create(NavigationDrawerViewModel::class.java)
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.getDrawerState().value !is DrawerState.DrawerReady && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val drawer = viewModel.getDrawerState().value as DrawerState.DrawerReady
        assertEquals(listOf("Ada", "Lovelace", "On-demand shuttle"), listOf(drawer.firstName, drawer.lastName, drawer.selectedProductName).map { it.resolve(context) })
        assertEquals(
            listOf(
                AccountDestination, MessageCenterDestination, Destination.BookingsDestination(false), MyTicketsDestination,
                OverviewDestination, DiscountsDestination(null), LegalDestination, SupportDestination,
            ),
            drawer.items.map { it.destination },
        )

        viewModel.onLogoutClicked()
        assertNull(session.getSession())
    }
}
