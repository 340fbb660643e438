package ride.vehicledetails

import text.ref.ErrorMessage

/** What the vehicle details screen shows: nothing until the ride arrives, then its vehicle. */
sealed interface VehicleDetailsState {

    /** No ride response yet; the screen shows a progress indicator. */
    data object Bootstrap : VehicleDetailsState

    /**
     * The ride's vehicle. The call button is enabled while no call request runs ([isLoading]) and
     * shows while the ride can still be cancelled; [isCallButtonEnabled] shows the call dialog.
     */
    data class Loaded(
        val isCancelable: Boolean,
        val isLoading: Boolean,
        val carMapImageUrl: String,
        val vehicleModel: ErrorMessage?,
        val vehicleInfo: VehicleInfo,
        val isCallButtonEnabled: Boolean,
    ) : VehicleDetailsState {

        data class VehicleInfo(
            val vehicleName: String?,
            val driverName: String?,
            val licencePlate: String?,
            val fuelType: String?,
            val operatorInformation: String?,
        )

        /** The rows of the details list; a blank one is not shown. */
        data class Details(
            val brand: String?,
            val licensePlate: String?,
            val model: String?,
            val color: String?,
            val notes: String?,
        )

        val imageUrl: String get() = carMapImageUrl

        /** The vehicle's name, the screen's title and the image's description. */
        val errorMessage: ErrorMessage? get() = vehicleModel

        val vehicle: Details
            get() = Details(
                brand = vehicleInfo.vehicleName,
                licensePlate = vehicleInfo.licencePlate,
                model = null,
                color = null,
                notes = vehicleInfo.operatorInformation,
            )

        val isFabVisible: Boolean get() = isCancelable
        val isCallDriverEnabled: Boolean get() = isLoading
        val isCallDriverDialogVisible: Boolean get() = isCallButtonEnabled
    }
}
