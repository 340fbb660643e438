/*
 * Tests the bookings list's data against a backend session: one user books a ride and adds a ride
 * series with one extra date. RidesListRepository is queried for page 1 of the ACTIVE tab, once
 * with no ride under way and once with the booked ride as the current ride. It is then queried for
 * the PAST tab. Last, EldeZoRepository lists the series bookings. Every repository shares the same
 * service and a bootstrap fake that reads the current user. The currentRide fakes decide whether a
 * ride counts as under way.
 */
package app.estimate

import android.app.Application
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.payment10.RideFilterType
import app.ride.current.SuspendAction
import app.rides.EldeZoBookingState.Action
import app.rides.EldeZoBookingState.Ongoing
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/**
 * The bookings list's data from the backend stand-in: a page of the user's rides for a tab, each with the options
 * its list offers, and the ride series still under way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RidesListRepositoryTest {
    private val backend = BackendSession()
    private val service = backend.service

    @After
    fun stop() = backend.stop()

    /**
     * Unwraps a Success, or fails the test with the whole result's text in its message.
     */
    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    private fun place(lat: Double, lng: Double, time: Instant?) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, time, null, null, null, null, null, emptyList())

    /**
     * Every call asks the service for the current user, so the bootstrap always reflects the
     * signed-up user.
     */
    private val bootstrap = object : BootstrapRepository {
        override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success(service.getCurrentUser().data())
    }

    /**
     * With a null id, no ride is under way; otherwise the status of that ride is fetched at each
     * call.
     */
    private fun currentRide(id: String?) = object : SuspendAction {
        override suspend fun execute() = id?.let { service.getRideStatus(it).data() }
    }

    @Test
    fun listsTheTabsRidesWithTheirOptionsAndTheSeriesUnderWay() = runBlocking {
        backend.signUp("+4915180091")
        // The pickup is one day ahead and the series date is its UTC date plus seven days, so both
        // rides are upcoming.
        val pickup = Instant.now().plusSeconds(86_400)
        val nextWeek = pickup.atZone(ZoneOffset.UTC).toLocalDate().plusDays(7)
        val ride = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), place(52.5251, 13.3694, pickup), place(52.5005, 13.4440, null), null)).data()
        service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null)).data()
        val seriesId = service.createEldeZo(ride.id, ApiEldeZoRequest(listOf(nextWeek))).data().id

        val active = RidesListRepository(service, bootstrap, currentRide(null), ProductBookingFilter())
            .getBookingsForPage(1, RideFilterType.ACTIVE) as GetBookingsForPageAction.Result.Success
        val booked = active.rideBookings.single { it.rideId == ride.id }
        // Two bookings: the base ride and the series' ride for nextWeek.
        assertEquals(2, active.rideBookings.size)
        // The base ride carries the id of the series it belongs to.
        assertEquals(seriesId, booked.eldeZoId)
        // Starting within the week, the booked ride can also be rated; no receipts, tickets or note yet.
        assertEquals(setOf(Action.Cancel(ride.id), Action.Details(ride.id), Action.Rebook(ride.id), Action.Rate(ride.id),
            Action.EldeZoLink(seriesId)), booked.moreOptions)
        // Both bookings fit on page 1, so no further page is reported.
        assertEquals(true, active.isLastPage)

        // While a ride is under way, only the options that don't touch a booking stay.
        val whileRiding = RidesListRepository(service, bootstrap, currentRide(ride.id), ProductBookingFilter())
            .getBookingsForPage(1, RideFilterType.ACTIVE) as GetBookingsForPageAction.Result.Success
        assertEquals(setOf(Action.EldeZoLink(seriesId)), whileRiding.rideBookings.single { it.rideId == ride.id }.moreOptions)

        // The PAST tab is empty, because neither ride has happened yet.
        val past = RidesListRepository(service, bootstrap, currentRide(null), ProductBookingFilter())
            .getBookingsForPage(1, RideFilterType.PAST) as GetBookingsForPageAction.Result.Success
        assertEquals(emptyList<Any>(), past.rideBookings)

        val series = (EldeZoRepository(service, bootstrap).getAllSeriesBookings() as GetAllSeriesBookingsAction.Result.Success)
            .eldeZoBookings.single()
        assertEquals(seriesId, series.seriesId)
        // Here the dates are strings, in LocalDate's ISO form, e.g. "2030-01-08".
        assertEquals(listOf(nextWeek.toString()), series.additionalDates)
        // A series still under way offers only its Ongoing.Series option.
        assertEquals(setOf(Ongoing.Series(seriesId)), series.moreOptions)
    }
}
