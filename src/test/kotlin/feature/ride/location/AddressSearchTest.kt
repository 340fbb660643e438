package feature.ride.location

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import di.analytics.ConfigProvider
import di.analytics.TrackingController
import di.analytics.TrackingHost
import di.analytics.TrackingModule
import io.reactivex.rxjava3.core.Observable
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
import places.PlacesGateway
import result.Result2
import session.SessionProvider
import ticketing.BackendSession
import java.time.Duration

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
        TrackingHost.instance = object : TrackingHost {
            override val controller2: TrackingController = TrackingModule().let {
                it.provideTrackingController(it.provideFirebaseAnalytics(RuntimeEnvironment.getApplication()), ConfigProvider { Observable.never() })
            }
        }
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
        activityForDiagnostics = activity
        var chosen: LocationAddress.DetailedAddress? = null
        activity.supportFragmentManager.setFragmentResultListener("search-fragment-bundle", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            chosen = bundle.getSerializable("search-fragment-location") as LocationAddress.DetailedAddress
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScreenFragments.createFragment(SearchDestination(parameters)))
            .commitNow()

        val field = awaitState { activity.nodes().firstOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("market"))
        val row = awaitState {
            activity.nodes().firstOrNull { node -> SemanticsActions.OnClick in node.config && "Market Square" in node.texts() }
        }
        row.config[SemanticsActions.OnClick].action!!.invoke()

        assertEquals("Market Square", awaitState { chosen }.locationName)
        assertEquals(listOf("navigateBack"), activity.called)
    }

    private var activityForDiagnostics: Activity? = null

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun Activity.nodes(): List<SemanticsNode> =
        composeRoots(window.decorView).onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /** Runs the main looper (the view model's scope, the debounce) until [read] gives a value. */
    private fun <T : Any> awaitState(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            read()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return read() ?: error("no state in time; the screen shows ${activityForDiagnostics?.nodes()?.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) }}")
    }

    private inline fun <reified T : Any> unused(): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("${method.name} is not used by the search screen")
        } as T
}
