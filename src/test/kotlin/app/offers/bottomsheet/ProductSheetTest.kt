package app.offers.bottomsheet

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.booking.model2.BookingState
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.UserLocation
import app.bootstrap2.RetryPolicy
import app.map.viewport.MapCameraTarget
import app.map.ui.BottomSheetFragment
import app.prefs.PersistedValues
import app.product.selection.FlowInvoker
import app.product.selection.ProductConsumerFactory
import app.product.selection.ProductViewModelFactory
import app.product.selection.SaveSelectedProductAction
import app.product.selection.SaveSelectedProductFactory
import app.product.selection.SelectedProductSourceFactory
import app.product.selection.SignalChannel
import app.ride.booking.Module2
import app.ride.booking.ProductAreaFilter
import app.ride.booking.ProductsAvailabilityChecker
import app.ride.booking.SelectProductService
import com.dormeria.passenger.R
import de.halfbit.knot3.compositeKnot
import di.component.DialogComponent
import geo.GeoPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import location2.SearchFactory
import map.MapStateFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceFlow
import start.ComposeScreen
import ticketing.BackendSession

/**
 * D6's sheet: the product sheet as the graph builds it (ProductContentModelFactory over the product delegate of
 * ProductSelectionFeature, with the session's product choice over the backend stand-in's bootstrap) and the screen
 * binds it. When the product button opens the selection, the sheet shows the operator's product chosen for the
 * session; its button confirms it (the choice is saved) and its close button goes back to the time step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductSheetTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun theSheetShowsTheChosenProductAndItsButtonConfirmsIt() {
        runBlocking { backend.signUp("+4915180091") }
        val context = RuntimeEnvironment.getApplication()
        val products = RetryPolicy(backend.installPayments(context))
        val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)
        val save = ProductConsumerFactory.create(SaveSelectedProductFactory(), PersistedValues.stringPreference(preferences, "selected_product_id"))
        val productButton = SignalChannel()
        val confirmed = mutableListOf<String>()
        val knot = compositeKnot<Any> {
            state {
                initial = MapState.Starting(MapCameraTarget.CenterOnPoint(GeoPoint(52.52, 13.405), 0f), MapMovement.IDLE,
                    UserLocation.Absent, null, null, null, null, null)
            }
        }
        val feature = SearchFactory.newInstance(
            null, knot,
            SelectedProductSourceFactory().createSelectedProductSource(products, PreferenceFlow(preferences, "selected_product_id")),
            ProductsAvailabilityChecker(products), SelectProductService(products, SaveSelectedProductAction { confirmed += it.id; save.accept(it) }),
            ProductViewModelFactory.create(FlowInvoker(), products, PreferenceFlow(preferences, "selected_product_id"), save, productButton),
            productButton, ProductAreaFilter(Module2().provideVenueFilter()), DialogComponent.factory.create(),
        )
        feature.register(knot)
        val sheet: ProductSelectionBinder = ProductContentModelFactory.newInstance(MapStateFactory.newInstance(feature))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val fragment = object : BottomSheetFragment() {
            override val bindingInflater: (LayoutInflater, android.view.ViewGroup?, Boolean) -> databinding.FragmentRideCreationBinding =
                { _, _, _ -> error("not shown") }
        }
        val view = LayoutInflater.from(activity).inflate(sheet.layout(), null)
        activity.setContentView(view)
        sheet.bind(fragment, view, CompositeDisposable())
        knot.start()
        val time = stepOf(knot) { it is BookingState.BookingTime } as BookingState.BookingTime

        runBlocking { productButton.emit() }
        stepOf(knot) { it is BookingState.ProductSelection }
        val product = time.product
        val confirm = activity.getString(R.string.product_selection_confirm, product.name)
        val screen = ComposeScreen(activity)
        screen.awaitTexts(activity.getString(R.string.product_selection_title), product.name, confirm)
        screen.click(confirm)
        screen.await { confirmed.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(product.id), confirmed)

        var close = screen.nodes().first { activity.getString(R.string.close) in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
        while (SemanticsActions.OnClick !in close.config) close = close.parent!!
        close.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(time, stepOf(knot) { it !is BookingState.ProductSelection })
        knot.dispose()
    }

    private fun stepOf(knot: de.halfbit.knot3.CompositeKnot<Any>, predicate: (BookingState) -> Boolean): BookingState =
        knot.state.ofType(MapState.Ready::class.java).map { it.step }.filter(predicate).timeout(10, TimeUnit.SECONDS).blockingFirst()
}
