package app.estimate

import app.api.ApiService
import app.bootstrap.BootstrapRepository
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiProduct
import java.time.Instant
import app.ride.current.SuspendAction as CurrentRideAction

/** The bookings' pages (RidesListRepository), under the name the rides component (app.rides.RidesComponentFactory) builds. */
class RideBookingsRepository(
    iokiService: ApiService,
    bootstrapRepository: BootstrapRepository,
    getCurrentRideAction: CurrentRideAction,
    bookingValidator: ProductChecker,
) : GetBookingsForPageAction by RidesListRepository(iokiService, bootstrapRepository, getCurrentRideAction, bookingValidator)

/** The user's ride series (EldeZoRepository), under the name the rides component builds. */
class RideBookingsRemote(
    iokiService: ApiService,
    bootstrapRepository: BootstrapRepository,
) : GetAllSeriesBookingsAction by EldeZoRepository(iokiService, bootstrapRepository)

/** A booked ride's new booking request (TripRequestFactory), under the name the rides component builds. */
class RideBookingsMapper(reBookingValidator: ProductChecker) {
    private val factory = TripRequestFactory(reBookingValidator)

    suspend fun fetchEstimate(origin: ApiLocation, destination: ApiLocation, product: ApiProduct, departure: Instant?, arrival: Instant?) =
        factory.fetchEstimate(origin, destination, product, departure, arrival)
}
