/*
 * Loads one page of rides for a filter and turns each ride into a RideBooking with the set of
 * actions the user may take on it. getBookingsForPage fetches the bootstrap products first, then
 * the page, and then checks once whether a current ride exists. toRidesPage maps every ride using
 * that shared flag, and buildActions decides for each ride which actions apply. Network failures
 * become Result.Failure carrying an API error code, a null message or the connectivity message,
 * depending on the kind of failure.
 */
package app.estimate

import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.logFailure
import app.bootstrap.BootstrapRepository
import app.booking.toTicketModel
import errors.ErrorCode
import app.payment10.RideFilterType
import app.ride.current.SuspendAction
import app.rides.RideBooking
import app.rides.EldeZoBookingState
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.resolveCharge
import logging.Logger
import text.ref.ErrorMessage
import java.time.Duration
import java.time.Instant

class RidesListRepository(
    private val iokiService: ApiService,
    private val bootstrapRepository: BootstrapRepository,
    private val getCurrentRideAction: SuspendAction,
    private val bookingValidator: ProductChecker,
) : GetBookingsForPageAction {

    private fun buildActions(
        rideResponse: ApiRideResponse,
        hasOngoingRide: Boolean,
        product: ApiProduct,
        products: List<ApiProduct>,
    ): Set<EldeZoBookingState.Action> {
        return buildSet<EldeZoBookingState.Action> {
            // If any product is compatible with this ride, no actions are offered at all. This
            // return leaves buildActions itself, because buildSet takes an inline lambda.
            if (!products.all { !bookingValidator.isCompatibleWithRide(rideResponse, it) }) {
                return emptySet()
            }
            // While another ride is ongoing, cancel, details, tickets, rebook and rate are all
            // withheld; the receipts, note, series link and support actions below are still added.
            if (!hasOngoingRide) {
                val ticketModel = rideResponse.toTicketModel()
                addAll(
                    setOfNotNull(
                        EldeZoBookingState.Action.Cancel(rideId = rideResponse.id),
                        EldeZoBookingState.Action.Details(rideId = rideResponse.id),
                        ticketModel?.let { ticket -> EldeZoBookingState.Action.ShowTickets(ticket) }
                    )
                )
                // Rate is only offered alongside Rebook, and only when the ride is recent.
                if (product.capabilities.isRebookable) {
                    addAll(
                        setOfNotNull(
                            EldeZoBookingState.Action.Rebook(rideResponse.id),
                            if (rideResponse.isRecent) {
                                EldeZoBookingState.Action.Rate(rideResponse.id)
                            } else {
                                null
                            }
                        )
                    )
                }
            }
            // Receipts without a URL are dropped, and each remaining one gets a label derived from
            // its type.
            addAll(
                rideResponse.receipts.mapNotNull { r ->
                    r.url?.let {
                        EldeZoBookingState.Action.Receipt(toReceiptTypeLabel(r.type), it)
                    }
                }
            )
            addAll(setOfNotNull(rideResponse.note?.let { EldeZoBookingState.Action.Note(it) }))
            addAll(setOfNotNull(rideResponse.eldeZoId?.let { EldeZoBookingState.Action.EldeZoLink(it) }))
            if (product.isSupportAvailable) {
                add(EldeZoBookingState.Action.Support(rideResponse.id))
            }
        }
    }

    private fun Instant?.isWithinLastWeek(): Boolean {
        // Null never counts as recent. Example: a time 6 days ago is after now minus 7 days and
        // returns true, while a time 8 days ago returns false. The bound is exclusive.
        return this != null && this > Instant.now().minus(Duration.ofDays(7))
    }

    /**
     * A ride counts as recent if either its origin time or its destination time falls within the
     * last seven days.
     */
    private val ApiRideResponse.isRecent: Boolean
        get() = origin.time.isWithinLastWeek() || destination.time.isWithinLastWeek()

    private fun NetworkResult.Success<List<ApiRideResponse>>.toRidesPage(
        page: Int,
        products: List<ApiProduct>,
        hasOngoingRide: Boolean,
        lastPage: Boolean,
    ): GetBookingsForPageAction.Result.Success {
        // Every ride's productId must match a bootstrap product, otherwise !! throws and no page
        // is returned. failedPayment is always false for rides built here.
        val bookings = this.data.map {
            val product = products.firstOrNull { p -> p.id == it.productId }!!
            RideBooking(
                rideId = it.id,
                eldeZoId = it.eldeZoId,
                state = it.state,
                failedPayment = false,
                pickup = it.pickup,
                origin = it.origin,
                destination = it.destination,
                payment = it.resolveCharge(),
                product = product,
                moreOptions = buildActions(
                    rideResponse = it,
                    hasOngoingRide = hasOngoingRide,
                    product = product,
                    products = products
                ),
            )
        }
        return GetBookingsForPageAction.Result.Success(bookings, page, lastPage)
    }

    override suspend fun getBookingsForPage(
        page: Int,
        filter: RideFilterType,
    ): GetBookingsForPageAction.Result {

        val products = when (val bootstrapResult = bootstrapRepository.fetchBootstrap()) {
            is BootstrapRepository.BootstrapResult.Success -> bootstrapResult.bootstrap.products
            is BootstrapRepository.BootstrapResult.BootstrapError -> return toBookingsFailure(bootstrapResult)
        }

        return when (val result = iokiService.updateRideStop(filter, page)) {
            is NetworkResult.Success -> {
                // This is checked only after a successful page load, once per page, and the result
                // is shared by every ride on that page.
                val hasOngoingRide = getCurrentRideAction.execute() != null
                if (result.meta == null) {
                    Logger.warn(this, "The result is missing meta data. result: $result")
                }
                // Missing meta is treated as the last page.
                result.toRidesPage(page = page, products = products, hasOngoingRide = hasOngoingRide, lastPage = result.meta?.lastPage ?: true)
            }

            is NetworkResult.Failure.ApiFailure -> {
                logFailure(result) { "Failed to fetch rides list" }
                GetBookingsForPageAction.Result.Failure(result.firstErrorCode)
            }

            is NetworkResult.Failure.GenericFailure -> {
                Logger.error(this, "Failed to fetch rides list", result.error)
                GetBookingsForPageAction.Result.Failure(null)
            }

            is NetworkResult.Failure.ConnectivityFailure -> {
                Logger.warn(this, "Connectivity error. Failed to fetch rides list", result.error)
                GetBookingsForPageAction.Result.Failure(ErrorMessage.fromCode(ErrorCode.CONNECTIVITY))
            }
        }
    }
}
