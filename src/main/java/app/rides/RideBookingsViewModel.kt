/*
 * Keeps one State in a StateFlow and mirrors it into three LiveData (the rows, the first-load flag
 * and the last-page flag) in update, which every change of state passes through. refreshRides
 * replaces the rides and series and resets the page index to 1, and loadMoreRides appends the next
 * page. Neither starts while another load runs, and a failure clears loading and emits one
 * message. The rebooking setters find a ride among the loaded rides, build a booking request
 * through the mapper in a coroutine and push it onto the requests subject.
 */
package app.rides

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.estimate.GetBookingsForPageAction
import app.estimate.RideBookingRequest
import app.estimate.RideBookingsMapper
import app.estimate.RideBookingsUseCase
import app.format.TimeSource
import app.payment10.RideFilterType
import errors.ErrorCode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import text.ref.ErrorMessage

/**
 * The bookings list of one filter (BookingListFragment): its first page and the series (RideBookingsUseCase), further
 * pages (GetBookingsForPageAction), the rows (RideMapper), and a ride booked again (RideBookingsMapper) as the request
 * the screen starts a booking with.
 */
internal class RideBookingsViewModel(
    private val getBookingsForPageAction: GetBookingsForPageAction,
    private val rideBookingsUseCase: RideBookingsUseCase,
    private val rideBookingsMapper: RideBookingsMapper,
    private val rideFilterType: RideFilterType,
    private val rideMapper: RideMapper,
    private val timeSource: TimeSource,
) : RidesViewModel() {
    /**
     * The state the screen's LiveData are derived from; they are written only in update, so
     * setting them anywhere else would let them drift from it.
     */
    private val state = MutableStateFlow(State(rideFilterType))
    private val items = MutableLiveData<List<RideListItems>>(emptyList())
    private val loading = MutableLiveData(false)
    /**
     * Starts true, so the last page reads as shown until the first load sets it.
     */
    private val lastPage = MutableLiveData(true)
    /**
     * A PublishSubject keeps nothing, so a request pushed while no one subscribes is lost.
     */
    private val requests = PublishSubject.create<RideBookingRequest>()
    /**
     * With no replay, a message emitted while no one collects is dropped; the one-slot buffer lets
     * tryEmit hold a single message for a busy collector.
     */
    private val messages = MutableSharedFlow<ErrorMessage>(extraBufferCapacity = 1)

    override fun getRideState(): Flow<State> = state

    override fun getStartInstant(): Observable<RideBookingRequest> = requests

    /** The rows: the series first, then the rides. */
    override fun getEndInstant(): LiveData<List<RideListItems>> = items

    /** Whether the first page loads. */
    override fun getRideDateInstant(): LiveData<Boolean> = loading

    /** Whether the last page of rides is shown. */
    override fun getUpdatedInstant(): LiveData<Boolean> = lastPage

    override fun getMessages(): Flow<ErrorMessage> = messages

    override fun refreshRides() {
        // Ignored while any load runs, whether a refresh or a further page, so two results cannot
        // overwrite each other's state.
        if (state.value.loading) return
        // When no rows are loaded yet, this also turns on the first-load indicator.
        update(state.value.copy(loading = true))
        viewModelScope.launch {
            // On success the loaded rides are replaced, not extended, and the page index becomes
            // 1, so the next loadMoreRides asks for page 2.
            when (val result = rideBookingsUseCase.loadBookings(rideFilterType)) {
                is RideBookingsUseCase.Result.Success -> update(
                    state.value.copy(
                        rideBookings = result.rideBookings,
                        seriesBookings = result.eldeZoBookings,
                        currentRidesPageIndex = 1,
                        isLastPage = result.isLastPageOfRides,
                        hasOngoingRide = result.hasOngoingRide,
                        loading = false,
                    ),
                )
                is RideBookingsUseCase.Result.Failure -> fail(result.userMessage)
            }
        }
    }

    override fun loadMoreRides() {
        val current = state.value
        // Nothing is asked during another load or once the last page is in.
        if (current.loading || current.isLastPage) return
        update(current.copy(loading = true))
        viewModelScope.launch {
            // With currentRidesPageIndex 3, page 4 is asked; the index then takes the page the
            // result reports, and its rides are appended to the state as it is when the result
            // arrives.
            when (val result = getBookingsForPageAction.getBookingsForPage(current.currentRidesPageIndex + 1, rideFilterType)) {
                is GetBookingsForPageAction.Result.Success -> update(
                    state.value.copy(
                        rideBookings = state.value.rideBookings + result.rideBookings,
                        currentRidesPageIndex = result.page,
                        isLastPage = result.isLastPage,
                        loading = false,
                    ),
                )
                is GetBookingsForPageAction.Result.Failure -> fail(result.userMessage)
            }
        }
    }

    /** Books the ride [query] again, with no time set. */
    override fun setQuery(query: String) = rebook(query) { null }

    /** Books the ride [sortOrder] again a week after it. */
    override fun setSortOrder(sortOrder: String) = rebook(sortOrder) { RideDateUtils.getWeekEndFromDetails(it) }

    /** Books the way back of the ride [filterTag]. */
    override fun setFilterTag(filterTag: String) {
        // An id that is not among the loaded rides does nothing; the way back swaps the ride's
        // origin and destination and sets no time.
        val ride = state.value.rideBookings.firstOrNull { it.rideId == filterTag } ?: return
        request(ride.destination, ride.origin, ride, null)
    }

    /** Books the ride [id] again for tomorrow, at its time of day. */
    override fun setSelectedId(id: String) = rebook(id) { RideDateUtils.getDayEndFromDetails(it, timeSource) }

    /**
     * Shared by the rebooking setters: an unknown id does nothing, and a null time leaves the
     * departure unset.
     */
    private fun rebook(rideId: String, time: (RideBooking) -> Instant?) {
        val ride = state.value.rideBookings.firstOrNull { it.rideId == rideId } ?: return
        request(ride.origin, ride.destination, ride, time(ride))
    }

    /**
     * The mapper call suspends, hence the coroutine; the new request keeps the original ride's
     * product.
     */
    private fun request(origin: com.dormeria.lib.api.v1.models.ApiLocation, destination: com.dormeria.lib.api.v1.models.ApiLocation, ride: RideBooking, departure: Instant?) {
        viewModelScope.launch {
            requests.onNext(rideBookingsMapper.fetchEstimate(origin, destination, ride.product, departure, null))
        }
    }

    /**
     * Only loading is cleared, and the rows already loaded stay; a null message falls back to the
     * generic error text.
     */
    private fun fail(message: ErrorMessage?) {
        update(state.value.copy(loading = false))
        messages.tryEmit(message ?: ErrorMessage.fromResource(ErrorCode.genericError))
    }

    /**
     * The state is stored before the LiveData are derived from it.
     */
    private fun update(newState: State) {
        state.value = newState
        // True only while a load runs with no series and no rides loaded, so a refresh over
        // existing rows or a next-page load shows no first-load indicator.
        loading.value = newState.loading && newState.rideBookings.isEmpty() && newState.seriesBookings.isEmpty()
        lastPage.value = newState.isLastPage
        // The series come first: with 2 series and 5 rides, rows 0 and 1 are series and rows 2 to
        // 6 are rides.
        items.value = newState.seriesBookings.map(rideMapper::createRideState) +
            newState.rideBookings.map { rideMapper.createRideEffect(it, rideFilterType) }
    }
}
