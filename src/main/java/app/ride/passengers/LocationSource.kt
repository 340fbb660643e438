package app.ride.passengers

import io.reactivex.rxjava3.core.Completable

/**
 * Exposes the location event flow.
 */
interface LocationSource {
    val location: Completable

    /** The onboarding request, as the ride session hands it on. */
    fun showAutonomousOnboarding(): Completable = location
}
