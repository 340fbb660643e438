package app.ride.passengers

import app.common.navigation.filterMap
import app.ride.display.RideState
import app.ride.display.RideStatus.ActiveStatus
import autonomous.onboarding.SafetyCheck
import io.reactivex.rxjava3.core.Completable

internal class OnboardingFeature(
    isAutonomousOnboardingSeenAction: SafetyCheck,
    knot: de.halfbit.knot3.CompositeKnot
) : LocationSource {

    /**
     * Read once at construction, so a later change to the seen flag does not affect this instance.
     */
    private val showOnboarding = !isAutonomousOnboardingSeenAction()

    private val seenCompletable = knot
        .state
        .filterMap { it as? RideState.Ready }
        .G {
            val vehicleData = it.rideData.vehicleData
            vehicleData != null && vehicleData.autonomous
        }
        .G { it.rideStatus is ActiveStatus.EnRoute }
        .u()
        .H()
        .s()

    /**
     * Already seen onboarding gives Completable.k() instead of waiting for an autonomous vehicle en route.
     */
    private val resultCompletable = when {
        showOnboarding -> seenCompletable
        else -> Completable.k()
    }

    override val location = resultCompletable
}
