package app.map.ui

import android.widget.TextView
import app.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * Points of interest on the home screen's map from the app's start: the operator's venues in the product's area
 * come from the backend stand-in as markers of the map; on the pickup step; a tap on one opens its info window with the place's name and
 * street; a cluster of more than nine places reads "9+".
 */
@RunWith(DeviceStartRunner::class)
class PointsOfInterestFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun theVenuesShowAsMarkersAndATappedOneShowsItsInfo() {
        session.backend.venues += listOf(
            venue("venue-1", "Café Mitte", "Torstraße 1", 52.5290, 13.4010),
            // Outside the product's service area: not on the map.
            venue("venue-2", "Café Potsdam", "Brandenburger Straße 5", 52.3990, 13.0600),
        )
        runBlocking { session.signUp("+4915180202") }
        val home = HomeScreen(session)
        // The places show on the pickup and destination steps.
        home.departNow()
        val cafe = LatLng(52.5290, 13.4010)
        fun places() = home.markers().map { it.first.position }
        idleUntil({ "markers at ${places()}" }) { cafe in places() }
        assertEquals(false, LatLng(52.3990, 13.0600) in places())

        val marker = home.markers().first { it.first.position == cafe }.second
        // A tap the screen leaves to the map (false): the map opens the marker's info window, asking the screen's adapter.
        assertEquals(false, home.mapListener(GoogleMap.OnMarkerClickListener::class.java).onMarkerClick(marker))
        marker.showInfoWindow()
        val info = home.mapListener(GoogleMap.InfoWindowAdapter::class.java).getInfoContents(marker)!!
        fun text(id: Int) = info.findViewById<TextView>(id)!!.text.toString()
        idleUntil({ "info window: ${text(R.id.locationNameView)}" }) { text(R.id.locationNameView) == "Café Mitte" }
        assertEquals("Torstraße 1", text(R.id.locationAddressView))
    }

    @Test
    fun aClusterOfMoreThanNinePlacesReadsNinePlus() {
        // Twelve cafés a metre apart: one cluster on the map.
        session.backend.venues += (1..12).map { venue("venue-$it", "Café $it", "Torstraße $it", 52.5290 + it * 0.00001, 13.4010) }
        runBlocking { session.signUp("+4915180203") }
        val home = HomeScreen(session)
        home.departNow()
        val badge = home.placesClusterBadge()
        idleUntil({ "no cluster badge drawn" }) { badge.text.isNotEmpty() }
        assertEquals("9+", badge.text.toString())
    }

    /**
     * The text of the badge that the screen's map binder draws on a cluster of places (its points-of-interest cluster
     * renderer's icons), found from the binder's camera listener on the map.
     */
    private fun HomeScreen.placesClusterBadge(): TextView {
        fun Any.fields(): List<Any?> = javaClass.declaredFields.map { it.apply { isAccessible = true }.get(this) }
        val binder = mapListener(GoogleMap.OnCameraIdleListener::class.java).fields().filterIsInstance<MapScreenBinder>().single()
        val places = MapScreenBinder::class.java.getDeclaredField("poiClusterManager").apply { isAccessible = true }.get(binder)
        val renderer = (places as ClusterManager<*>).renderer
        val icons = renderer.javaClass.getDeclaredField("clusterIconFactory").apply { isAccessible = true }.get(renderer)!!
        return icons.fields().filterIsInstance<TextView>().single()
    }

    private fun venue(id: String, name: String, street: String, lat: Double, lng: Double) = mapOf(
        "id" to id, "city" to "Berlin", "county" to "Berlin", "country" to "Deutschland", "formatted_street" to street,
        "lat" to lat, "lng" to lng, "location_name" to name, "postal_code" to "10119", "product_id" to "product-1",
        "street_name" to street.substringBeforeLast(' '), "street_number" to street.substringAfterLast(' '), "venue_type" to "coffee",
    )
}
