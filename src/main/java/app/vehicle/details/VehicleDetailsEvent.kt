package app.vehicle.details

/** What the user does on the vehicle details screen. */
sealed interface VehicleDetailsEvent {
    /** The close button of the top bar. */
    data object NavigateBack : VehicleDetailsEvent

    /** The call confirmed in the call-driver dialog. */
    data object CallDriverClicked : VehicleDetailsEvent
}
