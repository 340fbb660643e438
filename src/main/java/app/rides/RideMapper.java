package app.rides;

import app.payment10.RideFilterType;

/**
 * Maps ride booking models into list item models.
 */

public interface RideMapper {

    /**
     * Builds the list item for a booking series.
     */
    RideListItems.EldeZoItem createRideState(EldeZoBooking state);

    /**
     * Builds the list item for a single booking; the filter type is passed along with the booking.
     */
    RideListItems.RideBookingItem createRideEffect(RideBooking effect, RideFilterType filterType);

}
