package app.ride.booking

import android.app.Application
import app.api.NetworkResult
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/** Booking a ride series (D11): EldeZoService repeats a booked ride on further dates at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EldeZoServiceTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    private fun place(lat: Double, lng: Double) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())

    @Test
    fun aBookedRideBecomesASeriesAndAnUnknownRideFails() = runBlocking {
        session.signUp("+4915170010")
        val ride = (session.service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), place(52.5251, 13.3694), place(52.5005, 13.4440), null)) as NetworkResult.Success).data
        session.service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null))
        val series: EldeZo = EldeZoServiceFactory.newInstance(session.service)
        val dates = listOf(LocalDate.now().plusDays(7), LocalDate.now().plusDays(14))

        val created = series.createEldeZo(ride.id, dates) as EldeZo.Result.Success

        val stored = (session.service.getRide(created.eldeZoId) as NetworkResult.Success).data
        assertEquals(ride.id, stored.baseRideId)
        assertEquals(dates, stored.additionalDates)
        assertEquals(EldeZo.Result.Failure, series.createEldeZo("no-such-ride", dates))
    }
}
