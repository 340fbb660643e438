package feature.ride.location

import android.app.Application
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import api.client.ApiServiceProvider
import app.api.NetworkResult
import app.booking.Lounge
import app.bootstrap.BootstrapProvider
import app.destination.SearchDestination
import app.di4.PhoneNumberFragmentTest
import app.map.viewport.LocationAddress
import app.navigation.ScreenFragments
import app.placesapi.PlacesDataSource
import app.product.selection.SelectedProductAction
import app.startup.AppDependencies
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import places.PlacesGateway
import result.Result2
import session.SessionProvider
import start.ComposeScreen
import start.installTracking
import ticketing.BackendSession

/**
 * The address search screen as the navigator opens it for a SearchDestination, its view model built
 * by its factory from the app's holders: a query typed into its field lists the matching stations
 * of the selected product from the backend stand-in, and the tapped station is handed back to the
 * screen that asked, which the search screen then closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressSearchTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun typedStationIsSearchedAndChosen() {
        val product = runBlocking {
            session.signUp("+4915160200")
            (session.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("search", Context.MODE_PRIVATE)
        AppDependencies.instance = object : AppDependencies by unused() {
            override val preferences = preferences
        }
        BootstrapProvider.instance = unused()
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service = session.service
        }
        PlacesGateway.instance = object : PlacesGateway {
            override fun getRepository(): PlacesDataSource = unused()
        }
        installTracking(RuntimeEnvironment.getApplication())
        SessionProvider.instance = object : SessionProvider by unused() {
            override val selectedProductAction = object : SelectedProductAction {
                override fun invoke() = flowOf(Result2.ApiSuccess(product))
            }
        }

        val parameters = SearchDestination.SearchParameters(
            lounge = Lounge.Arrival,
            enabledSearchTypes = setOf(SearchDestination.SearchType.STATIONS),
        )
        val activity = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        var chosen: LocationAddress.DetailedAddress? = null
        activity.supportFragmentManager.setFragmentResultListener("search-fragment-bundle", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            chosen = bundle.getSerializable("search-fragment-location") as LocationAddress.DetailedAddress
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScreenFragments.createFragment(SearchDestination(parameters)))
            .commitNow()

        val screen = ComposeScreen(activity)
        val field = screen.await { screen.nodes().firstOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("market"))
        screen.click("Market Square")

        assertEquals("Market Square", screen.await { chosen }.locationName)
        assertEquals(listOf("navigateBack"), activity.called)
    }

    private inline fun <reified T : Any> unused(): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("${method.name} is not used by the search screen")
        } as T
}
