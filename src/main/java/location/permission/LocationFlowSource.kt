package location.permission

import geo.GeoPoint
import io.reactivex.rxjava3.core.Flowable
import java.util.Optional

/**
 * The user's position, empty while the location permission is not held (LocationFlowProvider).
 */
interface LocationFlowSource {
    operator fun invoke(): Flowable<Optional<GeoPoint>>
}
