/*
 * Describes the map screen as either Starting, which holds the addresses and ids a booking begins
 * from, or Ready, built around a BookingState step. Both expose the same movement, viewport and
 * user-location values, so callers can read these without checking which state they hold.
 */
package app.booking.model2

import app.booking.model.Address2
import app.map.viewport.MapCameraTarget
import app.map2.MapSettings
import com.dormeria.lib.api.v1.models.ApiProduct

sealed class MapState {
    abstract val mapMovement: ResponseMapper
    abstract val mapViewport: MapCameraTarget
    abstract val userLocationData: UserLocation

    /**
     * Not stored per state: it is read from MapSettings on every access, so every state reports
     * the same value.
     */
    val zoomLevel: Float get() = MapSettings.instance.get().defaultZoom

    data class Starting(
        override val mapViewport: MapCameraTarget,
        override val mapMovement: ResponseMapper,
        override val userLocationData: UserLocation,
        val origin: Address2?,
        val destination: Address2?,
        val bookingTime: Address2?,
        val rideId: String?,
        val solutionId: String?
    ) : MapState()

    data class Ready(
        override val mapMovement: ResponseMapper,
        override val userLocationData: UserLocation,
        val step: BookingState,
        val pointsOfInterestData: PointsOfInterestData,
    ) : MapState() {

        /**
         * Not a constructor field: it follows the step, so a Ready copied with a new step gets
         * that step's viewport.
         */
        override val mapViewport: MapCameraTarget get() = step.mapViewport

        /**
         * Returns the product of the current step if possible.
         *
         * @throws IllegalStateException when the current step has no product
         */
        fun getProduct(): ApiProduct =
            ((step as? StepProvider)?.product ?: throw IllegalStateException(
                "Cannot access product on this step $step."
            ))
    }
}
