package ride.stations.schedules

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import relay.ActionRelay
import text.ref.ErrorMessage

/** The schedules screen reads the view model by this name. */
internal typealias RideStationSchedulesViewModel = RideListItems

/**
 * The station schedules view model: the store's streams (fetching, departures, drop-off time, the
 * errors it shows) and the refresh request, under the names the screen and the component read.
 */
internal abstract class RideListItems : ScreenComponent() {
    abstract val isFetchingSchedules: Observable<Boolean>
    abstract val schedules: Observable<List<ScheduleItem>>
    abstract val dropOffTime: Observable<String>
    abstract val actions: ActionRelay

    abstract fun requestSchedules()

    protected fun disposables(): CompositeDisposable = disposables

    val isRefreshing: Observable<Boolean> get() = isFetchingSchedules
    val errorMessage: Observable<ErrorMessage> get() = actions.ofType(ErrorMessage::class.java)
    val title: Observable<String> get() = dropOffTime

    fun refresh() = requestSchedules()

    override fun provideFirst(): Observable<*> = isFetchingSchedules
    override fun provideSecond(): Observable<*> = schedules
    override fun provideThird(): Observable<*> = dropOffTime
    override fun provideFourth(): Observable<*> = actions
    override fun initialize() = requestSchedules()
}
