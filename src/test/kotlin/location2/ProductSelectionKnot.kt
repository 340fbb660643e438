/*
 * Puts the product step on a knot of its own for tests, holding no state beyond the knot's.
 * Construction wires one shared products loader and one preference key for the chosen product into
 * the SearchFactory feature and then registers that feature on the knot. The caller starts the
 * knot, and stepOf then blocks until the ready screen shows a matching step.
 */
package location2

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
import app.product.selection.SaveSelectedProductAction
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
import org.robolectric.RuntimeEnvironment
import preferences.PreferenceFlow
import ticketing.BackendSession

/**
 * The product step as the graph's SearchFactory builds it on the screen's knot, with the session's product choice
 * over the backend stand-in's bootstrap (ProductSelectionTest, ProductSheetTest); [select] wraps the saving action
 * that the product service calls. The session must be signed up first.
 */
class ProductSelectionKnot(backend: BackendSession, select: (SaveSelectedProductAction) -> SaveSelectedProductAction = { it }) {
    // This one file backs both the saving consumer and both PreferenceFlows under the same key, so
    // a saved choice is what the source and the view model read back.
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
    // Handed to the view model directly and to SelectProductService through the select wrapper, so
    // both write the chosen product id to the shared key.
    private val save = ProductConsumerFactory.create(SaveSelectedProductFactory(), PersistedValues.stringPreference(preferences, "selected_product_id"))
    // One instance is given to the selected-product source, the availability checker, the select
    // service and the view model, and tests call load() on it to get the operator's products.
    val products = RetryPolicy(backend.installPayments(RuntimeEnvironment.getApplication()))
    // The same channel goes to the view model and to SearchFactory, and ProductSelectionTest emits
    // on it to open the selection step.
    val productButton = SignalChannel()
    // The knot declares only its initial state; every change comes from the feature registered
    // below.
    val knot = compositeKnot<Any> {
        state {
            // Starting rather than Ready, so the feature sees a screen whose map isn't ready yet
            // and has no booking step.
            initial = MapState.Starting(MapCameraTarget.CenterOnPoint(GeoPoint(52.52, 13.405), 0f), MapMovement.IDLE,
                UserLocation.Absent, null, null, null, null, null)
        }
    }
    // Registered in also, before the caller's knot.start(), so the feature's reducers are in place
    // when the knot first emits.
    val feature = SearchFactory.newInstance(
        null, knot,
        SelectedProductSourceFactory().createSelectedProductSource(products, PreferenceFlow(preferences, "selected_product_id")),
        ProductsAvailabilityChecker(products), SelectProductService(products, select(save)),
        ProductViewModelFactory.create(FlowInvoker(), products, PreferenceFlow(preferences, "selected_product_id"), save, productButton),
        productButton, ProductAreaFilter(Module2().provideVenueFilter()), DialogComponent.factory.create(),
    ).also { it.register(knot) }

    /** The first step of the ready screen that [predicate] accepts, within 10 seconds. */
    fun stepOf(predicate: (BookingState) -> Boolean): BookingState =
        knot.state.ofType(MapState.Ready::class.java).map { it.step }.filter(predicate).timeout(10, TimeUnit.SECONDS).blockingFirst()
}
