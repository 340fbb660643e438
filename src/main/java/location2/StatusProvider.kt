package location2

import app.analytics.events.NamedAnalyticsEvent
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * The analytics event that a tap on each of the map's buttons (product, position, back) sends in the current step
 * (empty where the button sends none); BookingStatusStore gives it from the screen's state.
 */
interface StatusProvider {
    fun initialProductStatus(): Observable<Optional<NamedAnalyticsEvent>>

    fun productStatus(): Observable<Optional<NamedAnalyticsEvent>>

    fun timeStatus(): Observable<Optional<NamedAnalyticsEvent>>

    fun originStatus(): Observable<Optional<NamedAnalyticsEvent>>
}
