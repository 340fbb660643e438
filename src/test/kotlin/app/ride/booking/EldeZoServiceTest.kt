/*
 * Creates a series from a ride the session booked and reads it back through getRide with the
 * returned eldeZoId. This way the stored base ride and dates are compared, not just the result
 * type.
 */
package app.ride.booking

import android.app.Application
import app.api.NetworkResult
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/** Booking a ride series: EldeZoService repeats a booked ride on further dates at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EldeZoServiceTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun aBookedRideBecomesASeriesAndAnUnknownRideFails() = runBlocking {
        session.signUp("+4915170010")
        val ride = session.createRide()
        val series: EldeZo = EldeZoServiceFactory.newInstance(session.service)
        // Two future dates a week apart; the stored list must come back equal and in the same
        // order.
        val dates = listOf(LocalDate.now().plusDays(7), LocalDate.now().plusDays(14))

        val created = series.createEldeZo(ride.id, dates) as EldeZo.Result.Success

        val stored = (session.service.getRide(created.eldeZoId) as NetworkResult.Success).data
        assertEquals(ride.id, stored.baseRideId)
        assertEquals(dates, stored.additionalDates)
        // An id the backend does not know gives the plain Failure value rather than an exception.
        assertEquals(EldeZo.Result.Failure, series.createEldeZo("no-such-ride", dates))
    }
}
