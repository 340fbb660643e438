/*
 * Books rides through the signed-up user's service and submits ratings for them with
 * RatingRepository. bookedRide creates a ride and books it at the version that the creation
 * returned, so the id it returns belongs to a booked ride. Only the pickup time differs between
 * the two rides, and it decides whether the submit succeeds.
 */
package app.rating

import android.app.Application
import app.api.NetworkResult
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/** The rating screen's repository sends the ratings of a ride to the backend stand-in through ApiRepositoryImpl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingRepositoryTest {
    private val session = BackendSession()
    private val service = session.service

    @After
    fun stop() = session.stop()

    /**
     * Unwraps a Success, or throws an AssertionError carrying the whole result, so a failing
     * backend call shows itself in the test output.
     */
    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    /**
     * Only latitude, longitude and the time are set; every other ApiLocation field is null or an
     * empty list.
     */
    private fun place(lat: Double, lng: Double, time: Instant?) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, time, null, null, null, null, null, emptyList())

    private suspend fun bookedRide(pickup: Instant?): String {
        val ride = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), place(52.5251, 13.3694, pickup), place(52.5005, 13.4440, null), null)).data()
        service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null)).data()
        return ride.id
    }

    @Test
    fun submitsRatingsOfAFinishedRideAndRefusesAnUpcomingOne() = runBlocking {
        session.signUp("+4915133333")
        val repository = RatingRepository(service)
        // A driver rating of 0 is sent along with the ride rating of 5.
        val ratings = listOf(RatingBarData(RatingType.RIDE_RATING, 5, true), RatingBarData(RatingType.DRIVER_RATING, 0, true))

        // A pickup two hours in the past gives Success. The ride booked below has no pickup time,
        // and submitting for it gives an Error.
        val finished = bookedRide(Instant.now().minus(Duration.ofHours(2)))
        assertEquals(RatingSubmitter.SubmitResult.Success, repository.submit(finished, 0, ratings, "Smooth ride"))

        val upcoming = bookedRide(null)
        assertTrue(repository.submit(upcoming, 0, ratings, null) is RatingSubmitter.SubmitResult.Error)
    }
}
