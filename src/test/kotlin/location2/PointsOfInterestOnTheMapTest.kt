/*
 * Tests points of interest from two sides. First, with a fixed Ready state,
 * VisibleClusterItemsFilter keeps the places inside the product's area, ClusterItemsMapper turns
 * them into markers, and TicketMappers and MarkerInfoMapper read the selected place. Then
 * PointOfInterestFeature, registered on a knot and fed by the backend through a selected-product
 * action, publishes station markers. It also maps a shown title to analytics events and turns a
 * subtitle tap into a confirmed pickup.
 */
package location2

import android.app.Application
import app.analytics.events.OriginDetailsPoiTapEvent
import app.analytics.events.SetRouteOriginMorePoiTap
import app.analytics.events.SetRouteOriginSetCoffeeCtaTap
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.model.Address2
import app.booking.model2.BookingState
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import app.booking.model2.UserLocation
import app.map.viewport.LocationAddress.DetailedAddress
import app.map.viewport.PointOfInterest
import app.analytics.events.StationOriginIcon
import app.map.viewport.LocationAddress.RawAddress
import app.mapper.toStationPlaceFromDetails
import app.product.selection.SelectedProductAction
import app.ride.booking.PointInAreasChecker
import app.ride.booking.PointOfInterestRepository
import app.ride.booking.StationLoaderFactory
import de.halfbit.knot3.compositeKnot
import kotlinx.coroutines.flow.flowOf
import result.Result2
import geo.GeoPoint
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/**
 * Points of interest as map markers, and a marker's info: only the places inside the
 * product's service area become cluster items (named and placed as the map shows them), and the
 * selected one gives its marker's info and the taps' analytics events of the pickup step. On the
 * screen's knot (PointOfInterestFeature) the product's stations load from the backend as markers,
 * and a tap on a station's info window makes it the pickup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PointsOfInterestOnTheMapTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    /**
     * Every place built here shares the same address apart from its name, belongs to "product-1"
     * and is of type COFFEE, so only id, name and point tell them apart.
     */
    private fun place(id: String, name: String, at: GeoPoint) = PointOfInterest(
        id, PointOfInterest.Address("Berlin", "Berlin", "Deutschland", "Torstraße 1", name, "10119", "Torstraße", "1"),
        at, "product-1", PointOfInterest.PoiType.COFFEE,
    )

    @Test
    fun placesInTheAreaBecomeMarkersAndTheSelectedOneHasItsInfo() {
        val product = runBlocking {
            backend.signUp("+4915180066")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        val cafe = place("poi-1", "Café Mitte", GeoPoint(52.5290, 13.4010))
        // Outside the product's area, so the filter below drops it and keeps only the café.
        val potsdam = place("poi-2", "Café Potsdam", GeoPoint(52.3990, 13.0600))
        val state = MapState.Ready(
            MapMovement.IDLE, UserLocation.Absent,
            BookingState.BookingOrigin(
                DepartureTime.DepartNow, Address2.Unconfirmed(DetailedAddress(GeoPoint(52.5251, 13.3694), "Invalidenstraße 10")),
                null, null, 15f, product.drtArea, null, product,
            ),
            PointsOfInterestData(pointsOfInterest = listOf(cafe, potsdam), selectedPointOfInterestId = "poi-1"),
        )

        val visible = VisibleClusterItemsFilter({ pointsOfInterest }, PointInAreasChecker())(state)
        assertEquals(listOf(cafe), visible)
        val marker = ClusterItemsMapper()(visible).single()
        // The marker takes the place's name as its title and its street line as its snippet, and
        // sits at the place's exact point.
        assertEquals(listOf("Café Mitte", "Torstraße 1", cafe.point.latitude, cafe.point.longitude),
            listOf(marker.title, marker.snippet, marker.position.latitude, marker.position.longitude))

        // The selected id "poi-1" picks the café out of the state's places.
        assertEquals(cafe, TicketMappers.findTicket(state.pointsOfInterestData))
        // For a COFFEE place at the pickup step, the third event is the coffee call-to-action tap.
        assertEquals(
            PointOfInterestAnalyticsEvents(SetRouteOriginMorePoiTap, OriginDetailsPoiTapEvent, SetRouteOriginSetCoffeeCtaTap),
            MarkerInfoMapper()(state),
        )
    }

    @Test
    fun theProductsStationsLoadAsMarkersAndATapOnTheInfoWindowMakesOneThePickup() {
        val product = runBlocking {
            backend.signUp("+4915180067")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        // Gives the backend's product as a single successful result, for both the repository and
        // the station loader.
        val selected = object : SelectedProductAction {
            override fun invoke() = flowOf(Result2.ApiSuccess(product))
        }
        val step = BookingState.BookingOrigin(
            DepartureTime.DepartNow, Address2.Unconfirmed(RawAddress(GeoPoint(52.5260, 13.3700))), null, null, 15f, product.drtArea, null, product,
        )
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, step, PointsOfInterestData()) }
        }
        val feature = PointOfInterestFeature(
            PointInAreasChecker(), PointOfInterestRepository(backend.service, selected),
            StationLoaderFactory.newInstance(selected, backend.service), knot,
        )
        feature.register(knot)
        // Both flows are subscribed before start so that their first values are recorded.
        val stationMarkers = feature.stateFlow().test()
        val markerInfo = feature.actionFlow().test()
        knot.start()

        // Waits for a second marker list; the last one must name the three stations the backend
        // returns, in order.
        stationMarkers.awaitCount(2)
        val markers = stationMarkers.values().last() as List<*>
        assertEquals(listOf("Central Station", "Market Square", "Harbour"), markers.map { (it as PointOfInterestWithTicketData).title })
        // The station is read back from the knot's state, so its id is the one the feature stored.
        val central = (knot.state.blockingFirst() as MapState.Ready).pointsOfInterestData.stations.first()

        feature.showTitle(central.id)
        // For a station the third event is the station icon's, where a café gave the coffee tap.
        assertEquals(PointOfInterestAnalyticsEvents(SetRouteOriginMorePoiTap, OriginDetailsPoiTapEvent, StationOriginIcon), markerInfo.values().last())

        feature.showSubtitle(central.id)
        val pickup = ((knot.state.blockingFirst() as MapState.Ready).step as BookingState.BookingOrigin).origin
        // The pickup becomes Confirmed, with the station mapped to a place, not just an
        // unconfirmed point.
        assertEquals(Address2.Confirmed(central.toStationPlaceFromDetails()), pickup)
        knot.dispose()
    }
}
