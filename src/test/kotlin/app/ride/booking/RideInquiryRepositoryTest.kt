/*
 * Asks for the availability of two routes from the same station, using the user's single product
 * and departing now. Both answers are ApiSuccess and hold the verdict inside as Valid or Invalid,
 * so a route outside the area is a normal result, not an API failure.
 */
package app.ride.booking

import android.app.Application
import app.api.NetworkResult
import app.booking.DepartureTime
import app.map.viewport.LocationAddress.DetailedAddress
import app.ride.booking.BookingAvailabilityProvider.AvailabilityResult
import app.ride.booking.BookingAvailabilityProvider.BookingQuery
import geo.GeoPoint
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession

/** Requesting a ride: RideInquiryRepository asks the backend stand-in whether a route can be booked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideInquiryRepositoryTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    /**
     * Only the point and the name are given; the other DetailedAddress fields take their defaults.
     */
    private fun stop(name: String, lat: Double, lng: Double) = DetailedAddress(GeoPoint(lat, lng), name)

    @Test
    fun routeInsideTheAreaIsValidAndOneOutsideIsInvalid() = runBlocking {
        session.signUp("+4915170001")
        val product = (session.service.getCurrentUser() as NetworkResult.Success).data.products.single()
        val inquiries: BookingAvailabilityProvider = RideInquiryRepository(session.service)
        val station = stop("Central Station", 52.5251, 13.3694)

        val inside = inquiries.loadAvailability(product,
            BookingQuery.Destination(DepartureTime.DepartNow, station, stop("East", 52.5005, 13.4440)))
        val valid = (inside as Result2.ApiSuccess).value as AvailabilityResult.Valid
        // constraints is nullable on Valid; for this product the answer carries a limit of 6
        // passengers.
        assertEquals(6, valid.constraints!!.maxPassengers)

        val outside = inquiries.loadAvailability(product,
            BookingQuery.Destination(DepartureTime.DepartNow, station, stop("Far away", 48.1372, 11.5756)))
        assertTrue((outside as Result2.ApiSuccess).value is AvailabilityResult.Invalid)
    }
}
