/*
 * Holds the current tracking destination and swaps it each time the configuration stream emits.
 * Active turns Firebase collection on and installs a FirebaseTracker. Any other status turns
 * collection off and falls back to LoggingTrackingDestination. Callers read sinkReference on each
 * use.
 */
package di.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import tracking.EventValidator
import tracking.FirebaseTracker
import tracking.LoggingTrackingDestination
import tracking.TrackingDestination
import java.util.concurrent.atomic.AtomicReference

class TrackingController(
    firebaseAnalytics: FirebaseAnalytics,
    trackingConfiguration: ConfigProvider,
    eventValidator: EventValidator,
) {
    /**
     * Starts on the logging destination, so events logged before the first status arrives do not
     * reach Firebase.
     */
    val sinkReference = AtomicReference<TrackingDestination>(LoggingTrackingDestination)

    init {
        trackingConfiguration
            .provide()
            .subscribe { subscriptionStatus ->
                when (subscriptionStatus) {
                    SubscriptionStatus.Active -> {
                        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
                        sinkReference.set(FirebaseTracker(firebaseAnalytics, eventValidator))
                    }

                    else -> {
                        firebaseAnalytics.setAnalyticsCollectionEnabled(false)
                        sinkReference.set(LoggingTrackingDestination)
                    }
                }
            }
    }
}
