package location2

import android.app.Application
import app.booking.model2.BookingState
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import ticketing.BackendSession

/**
 * Choosing a product: ProductSelectionFeature as the graph's SearchFactory builds it, on the screen's knot, with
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
        val step = ProductSelectionKnot(backend)
        val products = step.products
        val productButton = step.productButton
        val knot = step.knot
        val feature = step.feature
        knot.start()
        val operatorsProducts = runBlocking { products.load() }.let { (it as result.Result2.ApiSuccess).value }
        val product = operatorsProducts.single()

        val time = step.stepOf { it is BookingState.BookingTime } as BookingState.BookingTime
        assertEquals(product, time.product)
        assertEquals(null, time.origin)

        runBlocking { productButton.emit() }
        val selection = step.stepOf { it is BookingState.ProductSelection } as BookingState.ProductSelection
        assertEquals(operatorsProducts, selection.products)
        assertEquals(product.id to time, selection.selectedProductId to selection.previousStep)
        runBlocking {
            assertEquals(product.id, feature.selectedProductArea().first()?.id)
            assertEquals(listOf(product.id to true), feature.productAreaMarkers().first()!!.map { it.id to it.isSelected })
        }

        feature.onCloseClicked()
        assertEquals(time, step.stepOf { it !is BookingState.ProductSelection })
        knot.dispose()
    }

    /**
     * The screen starts while the operator's two products are still loading: the button's first check, made before the
     * map is ready (no booking yet), loads them and shows the selection button, and ends nothing (an error that no
     * subscriber takes would end the app on a device).
     */
    @Test
    fun theSelectionButtonShowsForTwoProductsWhenTheScreenStartsBeforeTheyAreLoaded() {
        val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        RxJavaPlugins.setErrorHandler { crashes += it }
        try {
            runBlocking { backend.signUp("+4915180102") }
            backend.backend.secondProduct = true
            val step = ProductSelectionKnot(backend)
            step.knot.start()
            step.stepOf { it is BookingState.ProductSelection }
            val shown = runBlocking { withTimeoutOrNull(10_000) { step.feature.productSelectionButtonVisible().first { it == true } } }
            assertEquals(emptyList<Throwable>(), crashes.toList())
            assertTrue(shown == true)
            step.knot.dispose()
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
