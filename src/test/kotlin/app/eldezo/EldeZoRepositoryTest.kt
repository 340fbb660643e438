/*
 * Books a ride through the API service, then adds a ride series with one extra date a week after
 * the pickup. The series repository is built through EldeZoModule, whose change detector gets a
 * FirebaseProvider. The first value of watchEldeZo must then carry the series' ids, dates and
 * rides.
 */
package app.eldezo

import android.app.Application
import app.api.NetworkResult
import app.auth.FirebaseProvider
import app.booking.EldeZo
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/** The series repository the app's component builds (EldeZoModule) loads a booked ride series from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EldeZoRepositoryTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    /**
     * Unwraps a Success, or fails the test with the whole result's text in its message.
     */
    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    /**
     * Only latitude, longitude and time are set; every other location field is null or empty.
     */
    private fun place(lat: Double, lng: Double, time: Instant?) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, time, null, null, null, null, null, emptyList())

    @Test
    fun watchingASeriesGivesItsDatesAndRides() = runBlocking {
        backend.signUp("+4915177777")
        val session = backend.store
        val service = backend.service
        // The pickup is one day (86,400 s) from now, so the ride lies in the future.
        val pickup = Instant.now().plusSeconds(86_400)
        val ride = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), place(52.5251, 13.3694, pickup), place(52.5005, 13.4440, null), null)).data()
        service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null)).data()
        // The pickup's UTC date plus seven days; a pickup at 2030-01-01T23:30Z, for example, gives
        // 2030-01-08.
        val nextWeek = pickup.atZone(ZoneOffset.UTC).toLocalDate().plusDays(7)
        val seriesId = service.createEldeZo(ride.id, ApiEldeZoRequest(listOf(nextWeek))).data().id

        // The .invalid top-level domain is reserved and never resolves; the test relies only on
        // the first value of the repository's flow.
        val firebase = FirebaseProvider("https://firebase.invalid")
        val module = EldeZoModule()
        val repository = module.createEldeZoRepository(
            session,
            service,
            module.createChangeDetector(service, firebase.createRepository(firebase.createAuthenticator(service), firebase.getDatabase())),
        )
        @Suppress("UNCHECKED_CAST")
        val series = withTimeout(10_000) { (repository.watchEldeZo(seriesId) as Flow<EldeZo>).first() }

        assertEquals(seriesId, series.id)
        assertEquals(ride.id, series.baseRideId)
        assertEquals(listOf(nextWeek), series.additionalDates)
        // The one extra date produced one result, dated nextWeek.
        assertEquals(listOf(nextWeek), series.results.map { it.from })
        // The base ride comes first in the series' rides.
        assertEquals(listOf(ride.id), series.rides.map { it.id }.take(1))
        // Two rides: the booked base ride plus the one for nextWeek.
        assertEquals(2, series.rides.size)
    }
}
