/*
 * A sealed hierarchy of ride states. It has one Booked state, three active states, and a cancelled
 * branch split into passenger cancel stages, system or driver outcomes, and a fallback detail.
 * Because each level is sealed, a `when` over RideStatus or any sub-level can be exhaustive
 * without an else branch. Values are produced from API responses by toRideStatus.
 */
package app.booking.model2

/**
 * Status of the current Ride
 */
sealed interface RideStatus {
    data object Booked : RideStatus {
        override fun toString(): String = "Booked"
    }

    /**
     * The ride is still in progress before booking: it is being searched for, is ready, or is
     * waiting for confirmation.
     */
    sealed interface ActiveStatus : RideStatus {
        /**
         * Each override returns a fixed label. The three active states drop the "Status" suffix,
         * so SearchingStatus prints "Searching", which matters to anything that logs or compares
         * these strings.
         */
        data object SearchingStatus : ActiveStatus {
            override fun toString(): String = "Searching"
        }

        data object ReadyStatus : ActiveStatus {
            override fun toString(): String = "Ready"
        }

        data object ConfirmingStatus : ActiveStatus {
            override fun toString(): String = "Confirming"
        }
    }

    /**
     * Holds every terminal cancelled outcome. toRideStatus reaches these only when the API state
     * is CANCELLED.
     */
    sealed interface CancelledStatus : RideStatus {
        /**
         * Passenger-initiated cancellations. toRideStatus maps PASSENGER_CANCELLED to General and
         * each PASSENGER_CANCELLED_* reason to the matching stage.
         */
        sealed class CancelStage : CancelledStatus {
            data object General : CancelStage() {
                override fun toString(): String = "General"
            }

            data object SearchingRide : CancelStage() {
                override fun toString(): String = "SearchingRide"
            }

            data object OfferedRide : CancelStage() {
                override fun toString(): String = "OfferedRide"
            }

            data object BookedRide : CancelStage() {
                override fun toString(): String = "BookedRide"
            }

            data object AfterPickup : CancelStage() {
                override fun toString(): String = "AfterPickup"
            }

            data object WaitingForDriver : CancelStage() {
                override fun toString(): String = "WaitingForDriver"
            }
        }

        data object PassengerNotAcceptedInTime : CancelledStatus {
            override fun toString(): String = "PassengerNotAcceptedInTime"
        }

        data object DriverCancelled : CancelledStatus {
            override fun toString(): String = "DriverCancelled"
        }

        data object DriverRejected : CancelledStatus {
            override fun toString(): String = "DriverRejected"
        }

        data object DriverNotAcceptedInTime : CancelledStatus {
            override fun toString(): String = "DriverNotAcceptedInTime"
        }

        data object RideRequestOutdated : CancelledStatus {
            override fun toString(): String = "RideRequestOutdated"
        }

        data object NoVehicleAvailable : CancelledStatus {
            override fun toString(): String = "NoVehicleAvailable"
        }

        data object NoStationsFound : CancelledStatus {
            override fun toString(): String = "NoStationsFound"
        }

        data object ApplyFailed : CancelledStatus {
            override fun toString(): String = "ApplyFailed"
        }

        data object TransactionSaveFailed : CancelledStatus {
            override fun toString(): String = "TransactionSaveFailed"
        }

        data object NoTaskListFound : CancelledStatus {
            override fun toString(): String = "NoTaskListFound"
        }

        data object ParallelFilter : CancelledStatus {
            override fun toString(): String = "ParallelFilter"
        }

        /**
         * Fallback outcomes for a cancelled ride. NoReason is used when the cancel reason is null,
         * and UnknownReason is used for a non-null reason that none of the specific cancelled
         * objects matched.
         */
        sealed class CancelDetail : CancelledStatus {
            data object NoReason : CancelDetail() {
                override fun toString(): String = "NoReason"
            }

            data object UnknownReason : CancelDetail() {
                override fun toString(): String = "UnknownReason"
            }
        }
    }
}
