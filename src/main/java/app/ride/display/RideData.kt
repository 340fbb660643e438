/*
 * Gathers one ride's data into a single value: its id and version, time zone, locations, route,
 * price and payment method, vehicle, driver and ticket details, passengers, and flags for which
 * features the ride supports.
 */
package app.ride.display

import android.net.Uri
import app.booking.model.BookingConstraints
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import com.dormeria.lib.api.v1.models.ApiRideResponse
import app.payment4.PaymentMethod
import app.booking.Tickets
import java.time.Instant
import java.time.ZoneId

/**
 * Origin and destination are always set, while pickup and dropoff may be null; a null paymentPrice
 * is a separate case from PaymentPrice.NoCharge, so readers must handle both; passengers is a
 * star-projected list, so its items read as Any?.
 */
data class RideData(
    val rideId: String,
    val rideVersion: Int,
    val timezone: ZoneId,
    val origin: ApiLocation,
    val pickup: ApiLocation?,
    val dropoff: ApiLocation?,
    val destination: ApiLocation,
    val verificationCode: String?,
    val paymentPrice: PaymentPrice?,
    val paymentMethod: PaymentMethod?,
    val validForPassengerUntil: Instant?,
    val publicTransportUri: Uri?,
    val vehicleData: VehicleData?,
    val route: ApiRideResponse.Route?,
    val passengers: List<*>,
    val bookingConstraints: BookingConstraints,
    val ticketData: Tickets?,
    val supportsUpdatingPassengers: Boolean,
    val supportsTicketing: Boolean,
    val cancellationReasonTranslated: String?,
    val productId: String,
    val driverData: DriverData?,
    val bookedSolution: ApiOfferedSolution?,
)
