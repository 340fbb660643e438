/*
 * Sorts a ride's status into a sealed hierarchy of active statuses (en-route stages, future,
 * rating) and failed statuses, with one object per failure cause. Because every branch is sealed,
 * a `when` over RideStatus or any subgroup can be exhaustive without an else branch.
 */
package app.ride.display

sealed class RideStatus {
    sealed class ActiveStatus : RideStatus() {

        sealed class EnRoute : ActiveStatus() {
            data object StartingSoon: EnRoute()
            data object MovingToPickup: EnRoute()
            data object ArrivedAtPickup: EnRoute()
            data object MovingToDropoff: EnRoute()
            data object ArrivedAtDropoff: EnRoute()
        }

        data object Future: ActiveStatus()

        /** The future status, under the name the ride mappers give it. */
        companion object {
            /**
             * Returns the very same Future object, so Future2 and Future are equal and match the
             * same `when` branch.
             */
            val Future2: Future get() = Future
        }

        sealed class RatingStatus(): ActiveStatus() {
            /**
             * Rated and Unrated both answer this from their own tippable value, so callers can
             * check tipping without matching the subtype.
             */
            abstract val isTippable: Boolean
            data class Rated(
                val rateable: Boolean,
                val tippable: Boolean) : RatingStatus() {
                override val isTippable: Boolean
                    get() = tippable
            }
            data class Unrated(
                val rateable: Boolean,
                val tippable: Boolean,
            ): RatingStatus() {
                override val isTippable: Boolean
                    get() = tippable
            }
        }
    }
    /**
     * Each cause is a singleton data object, so it can be checked with equality or `is`.
     */
    sealed class FailedStatus : RideStatus() {
        data object DriverCancelled : FailedStatus()
        data object PassengerCancelled : FailedStatus()
        data object OtherReason : FailedStatus()
        data object NoVehicleAvailable : FailedStatus()
        data object NoStationsFound : FailedStatus()
        data object NoTaskListFound : FailedStatus()
        data object RideRequestOutdated : FailedStatus()
        data object DriverRejected : FailedStatus()
        data object DriverNotAcceptedInTime : FailedStatus()
        data object PassengerNotAcceptedInTime : FailedStatus()
        data object TransactionSaveFailed : FailedStatus()
        data object ApplyFailed : FailedStatus()
    }
}
