package app.booking.model2

import app.booking.DepartureTime
import app.booking.model.BookingConstraints
import app.map.viewport.LocationAddress
import com.dormeria.lib.api.v1.models.PassengerApiArea

/**
 * Inputs gathered for showing booking options for one trip; eldeZo is null when the booking is
 * not part of a series.
 */
data class OptionsData(
    val bookingTime: DepartureTime,
    val origin: LocationAddress.DetailedAddress,
    val destination: LocationAddress.DetailedAddress,
    val options: BookingOptions,
    val constraints: BookingConstraints,
    val originArea: PassengerApiArea,
    val destinationArea: PassengerApiArea,
    val locationZoom: Float,
    val eldeZo: EldeZo?,
)
