package app.ride.model

/** The ride's lifecycle state and cancel reason, under the names the ride status mapper gives them. */
typealias RideLifecycleState = RideEnums.RideState

typealias CancelReason = RideEnums.CancelReason
