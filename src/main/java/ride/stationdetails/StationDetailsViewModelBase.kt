package ride.stationdetails

import app.base.viewmodel.ScreenBase
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/** What the station details screen shows of its station. */
abstract class StationDetailsViewModelBase : ScreenBase() {
    abstract val name: Observable<Optional<String>>
    abstract val location: Observable<String>
    abstract val description: Observable<Optional<String>>
    abstract val imageUrl: Observable<String>
}
