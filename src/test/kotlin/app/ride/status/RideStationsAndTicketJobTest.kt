package app.ride.status

import androidx.core.os.bundleOf
import app.api.NetworkResult
import app.map2.MapItemClick
import app.map2.MapItemTag
import app.ride.stations.StationsFragment
import app.format.SystemTimeProvider
import ticketing.GetTicketingProductsAction
import ticketing.TicketingProductRepository
import backend.Backend
import com.dormeria.lib.api.v1.models.ApiPaymentMethodRequest
import app.payment10.ApiPaymentMethodType
import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startApp
import java.time.Instant

/**
 * The ride's stations and its ticket during the ride, from the app's start with a booked ride that
 * starts at a station: a tap on the station's marker opens the ride's stations at that station
 * (StationSelectionFeature), and a ticket bought in the ticket shop is looked up at the backend and
 * reported on the ride screen (TicketingFeature).
 */
@RunWith(DeviceStartRunner::class)
class RideStationsAndTicketJobTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(8080, smsSink = { phone, code -> codes[phone] = code })

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aBoughtTicketIsReportedAndAStationMarkerOpensTheStations() {
        val activity = startApp()
        val screen = RideStatusScreen(activity, codes)
        screen.signUp("+4915180003")
        screen.bookRide(pickup = Instant.now().plusSeconds(650))
        val fragment = screen.open()
        val texts = ComposeScreen(activity)
        texts.awaitTexts("Pickup in 10 minutes")

        val voucherId = runBlocking {
            val product = (TicketingProductRepository(SystemTimeProvider(), screen.service).fetchProducts("") as GetTicketingProductsAction.Result.Success).value.first()
            (screen.service.purchaseTicketingProduct(product.id!!, ApiPurchaseTicketingProductRequest(null, emptyList(), emptyList(),
                ApiPaymentMethodRequest(ApiPaymentMethodType.SERVICE_CREDITS, null, null), null)) as NetworkResult.Success).data.id
        }
        fragment.parentFragmentManager.setFragmentResult("ticket-shop-result-bundle", bundleOf("ticket-shop-ticketid" to voucherId))
        texts.awaitTexts("Your ticket was issued")

        RideStatusFragment::class.java.getDeclaredMethod("onMapItemClicked", MapItemClick::class.java)
            .apply { isAccessible = true }
            .invoke(fragment, MapItemClick(MapItemTag("station-1")))
        idleUntil { activity.findFragment<StationsFragment>() != null }
        assertEquals("Central Station", activity.findFragment<StationsFragment>()!!.stationArg.locationName)
    }
}
