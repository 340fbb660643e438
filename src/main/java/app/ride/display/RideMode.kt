package app.ride.display

/** Whether the ride screen follows a ride as it happens or shows a past one. */
enum class RideMode {
    Active,
    Historical,
}
