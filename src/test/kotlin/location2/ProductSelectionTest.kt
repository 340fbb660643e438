package location2

import android.app.Application
import app.booking.model2.BookingState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
}
