/*
 * Exposes a Completable that completes the first time the ride is Ready with an autonomous vehicle
 * en route. This happens only when the onboarding has not been seen yet.
 */
package app.ride.passengers

import app.common.navigation.filterMap
import app.ride.display.RideState
import app.ride.display.RideStatus.ActiveStatus
import autonomous.onboarding.SafetyCheck
import io.reactivex.rxjava3.core.Completable

internal class OnboardingFeature(
    isAutonomousOnboardingSeenAction: SafetyCheck,
    knot: knot.FeatureKnot
) : LocationSource {

    /**
     * The SafetyCheck is invoked once, at construction, so later changes to the seen flag do not
     * affect this instance.
     */
    private val showOnboarding = !isAutonomousOnboardingSeenAction()

    /**
     * Nothing is subscribed until the Completable is subscribed. It completes on the first
     * matching state and errors if the state stream ends before one arrives.
     */
    private val seenCompletable = knot
        .state
        .filterMap { it as? RideState.Ready }
        .filter {
            // A ride without vehicle data is skipped, as is a vehicle that is not autonomous.
            val vehicleData = it.rideData.vehicleData
            vehicleData != null && vehicleData.autonomous
        }
        .filter { it.rideStatus is ActiveStatus.EnRoute }
        .distinctUntilChanged()
        .firstOrError()
        .ignoreElement()

    /**
     * Already seen onboarding gives Completable.never() instead of waiting for an autonomous vehicle en route.
     */
    private val resultCompletable = when {
        showOnboarding -> seenCompletable
        else -> Completable.never()
    }

    override val location = resultCompletable
}
