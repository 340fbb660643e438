/*
 * Feeds StationLoader the selected product as a flow with one ApiSuccess and checks the stations
 * it builds from the service. The names must come in the backend's order, and every station must
 * be typed STATION and tagged with that product's id.
 */
package app.ride.booking

import android.app.Application
import app.api.NetworkResult
import app.map.viewport.PointOfInterest
import app.product.selection.SelectedProductAction
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ride.GetStationsPointsOfInterestAction
import ticketing.BackendSession

/** Stations on the booking map: StationLoader asks the backend stand-in for the selected product's stations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationLoaderTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun stationsOfTheSelectedProductBecomeStationPointsOfInterest() = runBlocking {
        session.signUp("+4915170009")
        val product = (session.service.getCurrentUser() as NetworkResult.Success).data.products.single()
        val selected = object : SelectedProductAction {
            // The selection is the signed-up user's only product, so the stations loaded are that
            // product's.
            override fun invoke() = flowOf(Result2.ApiSuccess(product))
        }
        val stations: GetStationsPointsOfInterestAction = StationLoaderFactory.newInstance(selected, session.service)

        val loaded = stations.run()

        // The names are compared as an ordered list, while the types and product ids are compared
        // as sets.
        assertEquals(listOf("Central Station", "Market Square", "Harbour"), loaded.map { it.address.locationName })
        assertEquals(setOf(PointOfInterest.PoiType.STATION), loaded.map { it.type }.toSet())
        assertEquals(setOf(product.id), loaded.map { it.productId }.toSet())
        // The delta of 0.0 requires the first station's latitude to be exactly the backend's
        // value.
        assertEquals(52.5251, loaded.first().point.latitude, 0.0)
    }
}
