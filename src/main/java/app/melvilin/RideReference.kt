package app.melvilin

import com.dormeria.lib.api.v1.models.ApiRideResponse

/** The series a ride belongs to (RideBooking's eldeZoId), as the payment overview names it. */
internal val ApiRideResponse.reference: String? get() = eldeZoId
