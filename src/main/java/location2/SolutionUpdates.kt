/*
 * Applies a resolved detailed address to a booking step. applyChange picks the step type, and each
 * address leg that is still raw at the same point as the detailed address is replaced by it. Other
 * legs, and steps without address legs, stay as they are. getSelectedArea reads back the point of
 * a raw address. Changed steps are returned as new instances built with data-class copy.
 */
package location2

import app.booking.model.Address2
import app.booking.model2.BookingState
import geo.GeoPoint
import app.map.viewport.LocationAddress
import app.map.viewport.LocationAddress.DetailedAddress
import app.map.viewport.LocationAddress.RawAddress
import app.mapper.map

object SolutionUpdates {
    /**
     * Returns null when the address or its value is missing, or when the value is already a
     * DetailedAddress.
     */
    fun getSelectedArea(address: Address2?): GeoPoint? {
        return findCurrentArea(address)
    }

    fun applyStepChange(affiliate: BookingState, change: DetailedAddress): BookingState {
        return applyChange(affiliate, change)
    }


    private fun findCurrentArea(address: Address2?): GeoPoint? {
        return address?.value?.let {
            if (it is RawAddress) it.point
            else null
        }
    }

    // Replaces a raw address at the same point with the resolved detailed address.
    private fun updateLegSelection(address: Address2, detailedAddress: DetailedAddress): Address2 {
        // A DetailedAddress and any other value type are returned untouched, so an address that is
        // already resolved is never overwritten.
        return when (val exhaustive = address.value) {
            is RawAddress -> {
                // The address is replaced only on exact point equality; example: raw at P plus
                // detailed at P is replaced, while raw at Q is kept.
                if (exhaustive.point == detailedAddress.point) {
                    // map swaps in the detailed address and ignores the old value.
                    address.map { returnStep(detailedAddress, it as LocationAddress) }
                } else address
            }

            is DetailedAddress -> address
            else -> address
        }
    }

    /**
     * Always returns the detailed address; the location argument is ignored.
     */
    private fun returnStep(
        detailedAddress: DetailedAddress,
        @Suppress("UNUSED_PARAMETER") location: LocationAddress,
    ) = detailedAddress

    private fun updateArrival(
        state: BookingState.BookingDestination, detailedAddress: DetailedAddress
    ): BookingState.BookingDestination {
        return state.copy(
            destination = updateLegSelection(state.destination, detailedAddress),
        )
    }

    private fun updateDeparture(
        state: BookingState.BookingOrigin, detailedAddress: DetailedAddress
    ): BookingState.BookingOrigin {
        // The origin leg is non-null on this step, and the destination is updated only when
        // present.
        return state.copy(
            origin = updateLegSelection(state.origin, detailedAddress),
            destination = state.destination?.let { updateLegSelection(it, detailedAddress) }
        )
    }

    private fun updateTransfer(
        state: BookingState.BookingPrebookingTime, detailedAddress: DetailedAddress
    ): BookingState.BookingPrebookingTime {
        // On both time steps either leg may be null and is then left null.
        return state.copy(
            origin = state.origin
                ?.let { updateLegSelection(it, detailedAddress) },
            destination = state.destination
                ?.let { updateLegSelection(it, detailedAddress) }
        )
    }

    private fun updateBooking(
        latestBooking: BookingState.BookingTime, detailedAddress: DetailedAddress
    ): BookingState.BookingTime {
        return latestBooking.copy(
            origin = latestBooking.origin
                ?.let { updateLegSelection(it, detailedAddress) },
            destination = latestBooking.destination
                ?.let { updateLegSelection(it, detailedAddress) }
        )
    }

    /**
     * The when has no else branch, so any new BookingState subtype must be added here; steps
     * without address legs are passed through.
     */
    private fun applyChange(state: BookingState, change: DetailedAddress): BookingState {
        return when (state) {
            is BookingState.BookingTime -> updateBooking(state, change)
            is BookingState.BookingPrebookingTime -> updateTransfer(state, change)
            is BookingState.BookingOrigin -> updateDeparture(state, change)
            is BookingState.BookingDestination -> updateArrival(state, change)
            is BookingState.ProductSelection,
            is BookingState.BookingOptions,
            is BookingState.BookingOffers,
            is BookingState.Booking -> state
        }
    }

}
