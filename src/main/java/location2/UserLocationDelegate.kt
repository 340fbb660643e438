package location2

import geo.GeoPoint
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/** The map's side of the user's position: the point the map state holds, empty when there is none. */
interface UserLocationDelegate {
    val locationState: Observable<Optional<GeoPoint>>
}
