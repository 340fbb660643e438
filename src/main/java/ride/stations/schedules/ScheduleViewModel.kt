/*
 * Exposes schedule screen state as RxJava streams from one store that buildStore makes from the
 * injected actions and formatters. Each stream maps the state to one value and drops repeats, so
 * views react only to changes. requestSchedules pushes a FetchSchedules change with the ride id
 * and schedules URL into the store.
 */
package ride.stations.schedules

import app.format.DateFormatter
import app.format.RangeFormatter
import app.ride.observer.RideObserver
import io.reactivex.rxjava3.kotlin.plusAssign
import app.bootstrap2.GetAllProductsAction
import io.reactivex.rxjava3.core.Observable
import relay.ActionRelay

internal class ScheduleViewModel(
    getAllProductsAction: GetAllProductsAction,
    loadStationSchedulesAction: FlowBuilder,
    private val timeFormatter: DateFormatter,
    timeRangeFormatter: RangeFormatter,
    rideObserver: RideObserver,
    private val rideId: String,
    private val schedulesUrl: String,
) : RideListItems() {
    private val actionsSubject = ActionRelay.create()
    private val store = buildStore(
        getAllProductsAction,
        loadStationSchedulesAction,
        actionsSubject,
        rideObserver,
        timeFormatter,
        timeRangeFormatter,
        rideId,
    )

    init {
        // Adding the store to the disposables lets its subscriptions be disposed along with the
        // view model's others.
        disposables().plusAssign(store)
    }

    override val isFetchingSchedules: Observable<Boolean> =
        store.state
            .map { it.fetchingSchedules }
            .distinctUntilChanged()

    override val schedules: Observable<List<ScheduleItem>> =
        store.state
            .map { getSchedules(it, timeFormatter) }
            .distinctUntilChanged()

    override val dropOffTime: Observable<String> =
        store.state
            .map { it.dropOffTime }
            .distinctUntilChanged()

    override val actions: ActionRelay
        get() = actionsSubject

    override fun requestSchedules() {
        store.change.accept(
            StationSchedulesChange.FetchSchedules(
                rideId = rideId,
                schedulesUrl = schedulesUrl,
            ),
        )
    }
}
