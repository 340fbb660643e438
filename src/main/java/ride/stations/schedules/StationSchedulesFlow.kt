/*
 * Builds a Knot store that holds a ride's drop-off time, fetched station schedules, their timezone
 * and a flag for a running fetch. An event source watches the ride at the given URL, pairs each
 * schedulable ride with its product and turns it into a drop-off time or an error change. A
 * FetchSchedules change sets the flag and emits a fetch action; the performer calls flowBuilder
 * and feeds Success or Failure back, which clears the flag. DisplayError actions go to the
 * presenter. getSchedules turns the current state into display rows and needs a timezone whenever
 * supported schedules are present.
 */
package ride.stations.schedules

import androidx.annotation.ColorRes
import app.connectivity.ActionOutcome as ApiErrorResponse
import result.Result2
import app.booking.TimeSelection
import app.booking.mapTimeSelection
import app.booking.publicTransportIcon
import app.common.R as CommonR
import app.design.R
import relay.ActionRelay as ErrorPresenter
import app.feature.attachStoreLogging
import app.feature.flowPerform
import app.format.DateFormatter
import app.format.DateFormatter.DateFormat2.TIME
import app.format.RangeFormatter
import text.ref.ErrorMessage
import app.bootstrap2.GetAllProductsAction
import app.ride.observer.RideObserver
import enums.TransportType
import app.transit.isSchedulable
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiScheduleResponse
import de.halfbit.knot3.Knot
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.knot
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.rx3.rxObservable
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/* EXPORTED API */
internal fun buildStore(
    getAllProducts: GetAllProductsAction,
    flowBuilder: FlowBuilder,
    presenter: ErrorPresenter,
    observer: RideObserver,
    dateFormatter: DateFormatter,
    rangeFormatter: RangeFormatter,
    url: String,
): Knot<StationSchedulesState, StationSchedulesChange> =
    createStore(
        getAllProducts,
        flowBuilder,
        presenter,
        observer,
        dateFormatter,
        rangeFormatter,
        url
    )

/**
 * Reads the state only; in this file timezone is set only by a Success change, together with the
 * schedules it belongs to.
 */
internal fun getSchedules(
    state: StationSchedulesState,
    dateFormatter: DateFormatter
): List<ScheduleItem> =
    stateToSchedules(state, dateFormatter)

private fun createStore(
    getAllProducts: GetAllProductsAction,
    flowBuilder: FlowBuilder,
    presenter: ErrorPresenter,
    observer: RideObserver,
    dateFormatter: DateFormatter,
    rangeFormatter: RangeFormatter,
    url: String
): Knot<StationSchedulesState, StationSchedulesChange> {
    return knot<StationSchedulesState, StationSchedulesChange, StationSchedulesAction> {
        configureKnot(observer, url, getAllProducts, rangeFormatter, dateFormatter, flowBuilder, presenter, this)
    }
}

private fun configureKnot(
    observer: RideObserver,
    url: String,
    getAllProducts: GetAllProductsAction,
    rangeFormatter: RangeFormatter,
    dateFormatter: DateFormatter,
    flowBuilder: FlowBuilder,
    presenter: ErrorPresenter,
    knot: KnotBuilder<StationSchedulesState, StationSchedulesChange, StationSchedulesAction>
) = with(knot) {
    // The tag groups this store's state, change and action logging.
    attachStoreLogging("StationSchedules")
    state {
        initial = StationSchedulesState()
    }
    changes {
        // Each branch returns the new state with .only (no action) or + action; DropOffTimeError
        // also resets fetchingSchedules besides showing the generic error.
        reduce { change ->
            when (change) {
                is StationSchedulesChange.DropOffTimeUpdated -> copy(
                    dropOffTime = change.dropOffTime
                ).only

                is StationSchedulesChange.DropOffTimeError -> copy(fetchingSchedules = false) +
                    StationSchedulesAction.DisplayError(ErrorMessage.fromResource(CommonR.string.error_generic))

                // A fetch that is already running is not started again.
                is StationSchedulesChange.FetchSchedules -> if (fetchingSchedules) {
                    this.only
                } else {
                    // The flag stays set until Success, Failure or DropOffTimeError resets it;
                    // only a Failure that carries a message produces a DisplayError action.
                    copy(fetchingSchedules = true) + StationSchedulesAction.FetchSchedules(
                        change.rideId,
                        change.schedulesUrl,
                    )
                }

                is StationSchedulesChange.FetchSchedules.Success -> copy(
                    schedules = change.schedules,
                    timezone = change.timezone,
                    fetchingSchedules = false,
                ).only

                is StationSchedulesChange.FetchSchedules.Failure -> copy(
                    fetchingSchedules = false,
                ) + change.message?.let { message -> StationSchedulesAction.DisplayError(message) }
            }
        }
    }
    // Ride-driven changes enter the store here, apart from any action.
    events {
        source {
            loadSchedules(observer, url, getAllProducts, rangeFormatter, dateFormatter)
        }
    }
    actions {
        // Fetches run as a coroutine Flow that yields changes, while error display is a side
        // effect that yields none.
        flowPerform<StationSchedulesAction.FetchSchedules> { performSchedulesFetches(flowBuilder) }
        watch<StationSchedulesAction.DisplayError> { showDisplayError(presenter, it) }
    }
}

/**
 * Emits nothing until both the ride and the products list have arrived, because combineLatest
 * waits for a value from each source.
 */
private fun loadSchedules(
    observer: RideObserver,
    url: String,
    getAllProducts: GetAllProductsAction,
    rangeFormatter: RangeFormatter,
    dateFormatter: DateFormatter,
): Observable<StationSchedulesChange> {
    // Rides that are not schedulable are dropped, so they leave the drop-off time unchanged.
    val rideFlow = observer
        .invoke(url)
        .filter { isRideSchedulable(it) }

    // Products are loaded once on the IO dispatcher; an API failure becomes an empty list, so
    // every later ride maps to DropOffTimeError.
    val productsFlow = rxObservable(Dispatchers.IO) {
        val products = when (val r = getAllProducts()) {
            is Result2.ApiFailure -> listOf<ApiProduct>()
            is Result2.ApiSuccess -> r.data
        }
        // A single value is sent; combineLatest keeps it and pairs it with each later ride.
        send(products)
    }

    val rideWithProductFlow = Observable
        .combineLatest(rideFlow, productsFlow) { ride, products -> pairRideWithProduct(ride, products) }

    return rideWithProductFlow
        .map { mapRideToChange(rangeFormatter, dateFormatter, it) }
}

private fun isRideSchedulable(ride: ApiRideResponse): Boolean {
    return ride.isSchedulable()
}

private fun pairRideWithProduct(
    ride: ApiRideResponse,
    products: List<ApiProduct>
): Pair<ApiRideResponse, ApiProduct?> {
    // Takes the first product whose id matches the ride's productId, or null when none matches.
    return ride to products.firstOrNull { it.id == ride.productId }
}

private fun mapRideToChange(
    rangeFormatter: RangeFormatter,
    dateFormatter: DateFormatter,
    pair: Pair<ApiRideResponse, ApiProduct?>,
): StationSchedulesChange {
    val (ride, product) = pair
    // Without a product there is no timezone to format in, so an error change is emitted instead.
    return if (product == null) {
        StationSchedulesChange.DropOffTimeError
    } else {
        // Times are formatted in the product's timezone, not the schedules' timezone; a missing or
        // faulty drop-off gives an empty string rather than an error.
        val dropOffTime = when (val timeSelection = mapTimeSelection(ride.dropoff)) {
            TimeSelection.MissingOrFaulty -> ""
            is TimeSelection.Range -> rangeFormatter.formatRange(
                timeSelection.range,
                product.timezone,
            ).toString()

            is TimeSelection.Single -> dateFormatter.formatInstant(
                timeSelection.time,
                product.timezone,
                TIME,
            ).toString()
        }
        StationSchedulesChange.DropOffTimeUpdated(dropOffTime)
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
private fun Flow<StationSchedulesAction.FetchSchedules>.performSchedulesFetches(
    flowBuilder: FlowBuilder,
): Flow<StationSchedulesChange> {
    // flowBuilder gets the action's ride id and URL; mapLatest cancels a running call when a newer
    // action arrives, so only the newest result becomes a change.
    return mapLatest { mapResponseToChange(flowBuilder(it.rideId, it.schedulesUrl)) }
}

/**
 * Failure keeps the error's message as-is, which may be null.
 */
private fun mapResponseToChange(r: Result2<StationSchedules, ApiErrorResponse>): StationSchedulesChange =
    when (r) {
        is Result2.ApiFailure -> StationSchedulesChange.FetchSchedules.Failure(r.error.message)
        is Result2.ApiSuccess -> {
            StationSchedulesChange.FetchSchedules.Success(
                schedules = r.data.schedules,
                timezone = r.data.timezone,
            )
        }
    }

private fun showDisplayError(
    presenter: ErrorPresenter,
    action: StationSchedulesAction.DisplayError
) {
    presenter.showError(action.message)
}

private fun stateToSchedules(
    state: StationSchedulesState,
    dateFormatter: DateFormatter,
): List<ScheduleItem> {
    val schedules = state.schedules
    val timezone = state.timezone
    return toScheduleItems(schedules, dateFormatter, timezone)
}

private fun toScheduleItems(
    schedules: List<ApiScheduleResponse>,
    dateFormatter: DateFormatter,
    timezone: ZoneId?,
): List<ScheduleItem> {
    // UNSUPPORTED schedules are removed first, so checkNotNull below runs only when a supported
    // schedule exists; for example, an empty list with a null timezone yields an empty list
    // without throwing.
    val supportedSchedules = schedules.filterNot { it.transportType == TransportType.UNSUPPORTED }

    // Throws IllegalStateException if the state has supported schedules but no timezone.
    val scheduleItems = supportedSchedules.map { schedule ->
        toScheduleItem(schedule, dateFormatter, checkNotNull(timezone))
    }

    return scheduleItems
}

/**
 * The current platform wins over the scheduled one; a schedule without a current departure gets no
 * current time and no tint.
 */
private fun toScheduleItem(
    schedule: ApiScheduleResponse,
    dateFormatter: DateFormatter,
    zone: ZoneId,
): ScheduleItem =
    ScheduleItem(
        icon = schedule.transportType.publicTransportIcon,
        scheduledDeparture = dateFormatter.formatInstant(
            schedule.scheduledDeparture,
            zone,
            TIME,
        ).toString(),
        currentDeparture = schedule.currentDeparture?.let { instant ->
            dateFormatter.formatInstant(instant, zone, TIME).toString()
        },
        currentTimeColor = dropOffTintRes(
            scheduledDeparture = schedule.scheduledDeparture,
            currentDeparture = schedule.currentDeparture,
        ),
        name = schedule.name,
        direction = schedule.direction,
        platform = schedule.currentPlatform ?: schedule.scheduledPlatform
    )

// Departures more than five minutes behind schedule get the delayed tint.
@ColorRes
private fun dropOffTintRes(
    scheduledDeparture: Instant,
    currentDeparture: Instant?,
): Int? {
    // Early departures count as on time, since only lateness is tested.
    return when {
        currentDeparture == null -> {
            null
        }

        // The bound is exclusive: scheduled 10:00 with current 10:05 stays on time, while current
        // 10:05:01 is delayed.
        currentDeparture.isAfter(scheduledDeparture.plus(5, ChronoUnit.MINUTES)) -> {
            R.color.departure_delayed
        }

        else -> {
            R.color.departure_on_time
        }
    }
}
