package location2

import android.app.Application
import android.content.Context
import app.booking.model2.BookingState
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.UserLocation
import app.bootstrap2.RetryPolicy
import app.map.viewport.MapCameraTarget
import app.prefs.PersistedValues
import app.product.selection.FlowInvoker
import app.product.selection.ProductConsumerFactory
import app.product.selection.ProductViewModelFactory
import app.product.selection.SaveSelectedProductFactory
import app.product.selection.SelectedProductSourceFactory
import app.product.selection.SignalChannel
import app.ride.booking.Module2
import app.ride.booking.ProductAreaFilter
import app.ride.booking.ProductsAvailabilityChecker
import app.ride.booking.SelectProductService
import de.halfbit.knot3.compositeKnot
import di.component.DialogComponent
import geo.GeoPoint
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import preferences.PreferenceFlow
import ticketing.BackendSession

/**
 * Choosing a product (D6): ProductSelectionFeature as the graph's SearchFactory builds it, on the screen's knot, with
 * the session's product choice over the backend stand-in's bootstrap. The operator's one product is chosen as the
 * screen starts, and the booking goes on to its time step with it; the drawer's product button then opens the
 * selection step listing the operator's products, with the product's area drawn, and closing it goes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductSelectionTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun theOperatorsProductIsChosenAndTheSelectionListsTheOperatorsProducts() {
        runBlocking { backend.signUp("+4915180101") }
        val context = RuntimeEnvironment.getApplication()
        val products = RetryPolicy(backend.installPayments(context))
        val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)
        val save = ProductConsumerFactory.create(SaveSelectedProductFactory(), PersistedValues.stringPreference(preferences, "selected_product_id"))
        val productButton = SignalChannel()
        val knot = compositeKnot<Any> {
            state {
                initial = MapState.Starting(MapCameraTarget.CenterOnPoint(GeoPoint(52.52, 13.405), 0f), MapMovement.IDLE,
                    UserLocation.Absent, null, null, null, null, null)
            }
        }
        val feature = SearchFactory.newInstance(
            null, knot,
            SelectedProductSourceFactory().createSelectedProductSource(products, PreferenceFlow(preferences, "selected_product_id")),
            ProductsAvailabilityChecker(products), SelectProductService(products, save),
            ProductViewModelFactory.create(FlowInvoker(), products, PreferenceFlow(preferences, "selected_product_id"), save, productButton),
            productButton, ProductAreaFilter(Module2().provideVenueFilter()), DialogComponent.factory.create(),
        )
        feature.register(knot)
        knot.start()
        val operatorsProducts = runBlocking { products.load() }.let { (it as result.Result2.ApiSuccess).value }
        val product = operatorsProducts.single()

        val time = stepOf(knot) { it is BookingState.BookingTime } as BookingState.BookingTime
        assertEquals(product, time.product)
        assertEquals(null, time.origin)

        runBlocking { productButton.emit() }
        val selection = stepOf(knot) { it is BookingState.ProductSelection } as BookingState.ProductSelection
        assertEquals(operatorsProducts, selection.products)
        assertEquals(product.id to time, selection.selectedProductId to selection.previousStep)
        runBlocking {
            assertEquals(product.id, feature.selectedProductArea().first()?.id)
            assertEquals(listOf(product.id to true), feature.productAreaMarkers().first()!!.map { it.id to it.isSelected })
        }

        feature.onCloseClicked()
        assertEquals(time, stepOf(knot) { it !is BookingState.ProductSelection })
        knot.dispose()
    }

    private fun stepOf(knot: de.halfbit.knot3.CompositeKnot<Any>, predicate: (BookingState) -> Boolean): BookingState =
        knot.state.ofType(MapState.Ready::class.java).map { it.step }.filter(predicate).timeout(10, TimeUnit.SECONDS).blockingFirst()
}
