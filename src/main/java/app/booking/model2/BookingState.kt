/*
 * Models the booking flow as a closed set of immutable states, each tagged with a BookingStep and
 * carrying the map camera target to show. Early states hold nullable addresses and options that
 * later states require as non-null, with origin and destination narrowed to
 * LocationAddress.DetailedAddress by the options step. Offers and booking are nested sealed
 * groups, so callers can match a whole step or a single sub-state.
 */
package app.booking.model2

import app.booking.DepartureTime
import app.booking.model.Address2
import app.booking.model.BookingConstraints
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import app.mapper.toCircleFromPlace
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.PassengerApiArea

sealed class BookingState {

    /**
     * Each concrete state sets one of these values in its body.
     */
    enum class BookingStep { TIME, PREBOOKING_TIME, ORIGIN, DESTINATION, OPTIONS, OFFERS, BOOKING, PRODUCT_SELECTION }

    abstract val step: BookingStep

    abstract val mapViewport: MapCameraTarget

    /**
     * Only state where bookingTime, origin, destination and options may all be null.
     */
    data class BookingTime(
        val bookingTime: Address2?,
        val origin: Address2?,
        val destination: Address2?,
        val options: app.booking.model2.BookingOptions?,
        override val mapViewport: MapCameraTarget,
        val eldeZo: EldeZo?,
        override val product: ApiProduct
    ) : BookingState(), StepProvider {
        /**
         * Declared in the body rather than the constructor, so step is left out of the generated
         * equals, hashCode, toString and copy.
         */
        override val step: BookingStep = BookingStep.TIME
    }

    data class BookingPrebookingTime(
        val bookingTime: Address2,
        val origin: Address2?,
        val destination: Address2?,
        val options: app.booking.model2.BookingOptions?,
        override val mapViewport: MapCameraTarget,
        val timePickerConfig: TimePickerConfig,
        val eldeZo: EldeZo?,
        override val product: ApiProduct,
        val dateTimeValidity: DateTimeValidity = DateTimeValidity.DefaultDateTimeValidity
    ) : BookingState(), StepProvider {
        override val step: BookingStep = BookingStep.PREBOOKING_TIME
    }

    /**
     * From here bookingTime is a DepartureTime and the origin is required; mapViewport is a body
     * getter, so copy(zoom = 2f) changes the returned target, and the cast expects origin.location
     * to be a LocationAddress, otherwise it throws ClassCastException.
     */
    data class BookingOrigin(
        val bookingTime: DepartureTime,
        val origin: Address2,
        val destination: Address2?,
        val options: app.booking.model2.BookingOptions?,
        val zoom: Float,
        val drtArea: PassengerApiArea,
        val eldeZo: EldeZo?,
        override val product: ApiProduct
    ) : BookingState(), StepProvider {
        override val step: BookingStep = BookingStep.ORIGIN

        // Computed on every access from the origin location and zoom
        override val mapViewport
            get() = (origin.location as LocationAddress).toCircleFromPlace(zoom)
    }

    /**
     * Origin is narrowed to a DetailedAddress with its area kept as originArea; mapViewport is
     * derived as in BookingOrigin but from the destination.
     */
    data class BookingDestination(
        val bookingTime: DepartureTime,
        val origin: LocationAddress.DetailedAddress,
        val destination: Address2,
        val options: app.booking.model2.BookingOptions?,
        val zoom: Float,
        val originArea: PassengerApiArea,
        val drtArea: PassengerApiArea,
        val eldeZo: EldeZo?,
        override val product: ApiProduct
    ) : BookingState(), StepProvider {
        override val step: BookingStep = BookingStep.DESTINATION

        // Computed on every access from the destination location and zoom
        override val mapViewport
            get() = (destination.location as LocationAddress).toCircleFromPlace(zoom)
    }

    /**
     * First state where both ends are DetailedAddress and options is non-null.
     */
    data class BookingOptions(
        val bookingTime: DepartureTime,
        val origin: LocationAddress.DetailedAddress,
        val destination: LocationAddress.DetailedAddress,
        val options: app.booking.model2.BookingOptions,
        val constraints: BookingConstraints,
        val originArea: PassengerApiArea,
        val destinationArea: PassengerApiArea,
        val locationZoom: Float,
        val creatingRide: Boolean,
        override val mapViewport: MapCameraTarget,
        val eldeZo: EldeZo?,
        override val product: ApiProduct,
        val isEditingDriverNote: Boolean
    ) : BookingState(), StepProvider {
        override val step: BookingStep = BookingStep.OPTIONS
    }

    /**
     * All offers sub-states report OFFERS and carry optionsData and a rideId; only OfferList also
     * has RideData.
     */
    sealed class BookingOffers : BookingState(),
        StepProvider {
        override val step: BookingStep = BookingStep.OFFERS
        abstract val optionsData: OptionsData
        abstract val rideId: String

        data class OfferList(
            override val optionsData: OptionsData,
            override val mapViewport: MapCameraTarget,
            override val rideId: String,
            val rideData: RideData,
            override val product: ApiProduct
        ) : BookingOffers()

        data class OffersCancelling(
            override val optionsData: OptionsData,
            override val mapViewport: MapCameraTarget,
            override val rideId: String,
            override val product: ApiProduct
        ) : BookingOffers()

        data class OffersLoading(
            override val optionsData: OptionsData,
            override val mapViewport: MapCameraTarget,
            override val rideId: String,
            override val product: ApiProduct
        ) : BookingOffers()
    }

    /**
     * Sub-states report BOOKING, and optionsData may be null here, unlike in BookingOffers.
     */
    sealed class Booking : BookingState(),
        StepProvider {
        override val step: BookingStep = BookingStep.BOOKING
        abstract val optionsData: OptionsData?
        abstract val bookingData: BookingData

        data class BookingLoading(
            override val optionsData: OptionsData?,
            override val mapViewport: MapCameraTarget,
            override val bookingData: BookingData,
            override val product: ApiProduct
        ) : Booking()

        /**
         * Subclasses re-declare these properties and pass the same values to this constructor, so
         * the parent's fields match the overriding ones.
         */
        sealed class BookingConfirmation(
            override val optionsData: OptionsData?,
            override val mapViewport: MapCameraTarget,
            override val bookingData: BookingData
        )
            : Booking() {
            /**
             * Required by both loaded and confirming states, so one type check on
             * BookingConfirmation gives access to ride data.
             */
            abstract val rideData: RideData

            data class BookingLoaded(
                override val optionsData: OptionsData?,
                override val mapViewport: MapCameraTarget,
                override val bookingData: BookingData,
                override val rideData: RideData,
                override val product: ApiProduct
            ) : BookingConfirmation(optionsData, mapViewport, bookingData)

            data class BookingConfirming(
                override val optionsData: OptionsData?,
                override val mapViewport: MapCameraTarget,
                override val bookingData: BookingData,
                override val rideData: RideData,
                override val product: ApiProduct
            ) : BookingConfirmation(optionsData, mapViewport, bookingData)
        }

        /**
         * Carries rideData but sits outside BookingConfirmation, so a BookingConfirmation check
         * does not match a cancelling booking.
         */
        data class BookingCancelling(
            override val optionsData: OptionsData?,
            override val mapViewport: MapCameraTarget,
            override val bookingData: BookingData,
            val rideData: RideData,
            override val product: ApiProduct
        ) : Booking()
    }

    /**
     * Not a StepProvider and has no product; both product ids may be null, and previousStep can
     * hold any state, including another ProductSelection.
     */
    data class ProductSelection (
        val products: List<ApiProduct>,
        val selectedProductId: String?,
        val currentProductId: String?,
        val previousStep: BookingState?,
        override val mapViewport: MapCameraTarget
    ) : BookingState(){
        override val step: BookingStep = BookingStep.PRODUCT_SELECTION
    }
}
