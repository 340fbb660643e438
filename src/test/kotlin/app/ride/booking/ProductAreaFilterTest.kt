/*
 * Builds two products from the signed-up user's single product, both with the same bounding box,
 * and passes them to the filter with the chosen id. Each marker's position is then checked with
 * the same venue filter the factory was given.
 */
package app.ride.booking

import android.app.Application
import app.api.NetworkResult
import app.booking.model2.toProduct
import com.dormeria.lib.api.v1.models.ApiBoundingBox
import com.dormeria.lib.api.v1.models.ApiPoint
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/** The products on the map: each product gets a marker inside its service area, the chosen one drawn on top. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductAreaFilterTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun eachProductIsMarkedInsideItsAreaAndTheChosenOneIsSelected() = runBlocking {
        session.signUp("+4915170015")
        val api = (session.service.getCurrentUser() as NetworkResult.Success).data.products.single()
        val box = ApiBoundingBox(ApiPoint(52.38, 13.19), ApiPoint(52.65, 13.63))
        // The copy changes only id, name and box, so both products share the original drtArea that
        // every marker is checked against.
        val products = listOf(api.copy(boundingBox = box).toProduct(), api.copy(id = "product-2", name = "Night shuttle", boundingBox = box).toProduct())
        val checker = Module2().provideVenueFilter()

        val markers = ProductAreaFilterFactory.newInstance(checker).filterByName(products, "product-2")

        assertEquals(listOf("product-1" to false, "product-2" to true), markers.map { it.id to it.isSelected })
        markers.forEach { assertTrue(checker.matches(it.position, listOf(api.drtArea.area))) }
        // Markers keep the input order; the unselected one gets zIndex 1 and the selected one 3,
        // which puts it on top.
        assertEquals(listOf(1f, 3f), markers.map { it.zIndex })
    }
}
