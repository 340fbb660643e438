package com.dormeria.lib.api.v1.models

import RideEnums.CancelReason
import RideEnums.RideState
import android.net.Uri
import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * A ride as the backend shows it to its passenger: its state, stops, the offered solutions, and,
 * once booked, the fare, vehicle, driver, ticket and receipts.
 */
@JsonClass(generateAdapter = true)
data class ApiRideResponse(
    val id: String,
    val version: Int,
    val state: RideState,
    @Json(name = "cancel_reason") val cancelReason: CancelReason?,
    @Json(name = "product_id") val productId: String,
    @Json(name = "updated_at") val timestamp: Instant,
    val origin: ApiLocation,
    val destination: ApiLocation,
    val pickup: ApiLocation?,
    val dropoff: ApiLocation?,
    val passengers: List<ApiRideResponse.PassengerSelection>,
    val booking: ApiBooking?,
    val fare: ApiFareResponse?,
    @Json(name = "payment_method") val paymentMethod: ApiPaymentMethodResponse?,
    val vehicle: ApiVehicle?,
    val driver: ApiDriver?,
    val route: ApiRideResponse.Route?,
    @Json(name = "offered_solutions") val offeredSolutions: List<ApiOfferedSolution>,
    @Json(name = "offered_solution") val offeredSolution: ApiOfferedSolution?,
    val ticket: ApiRideResponse.Ticket?,
    val receipts: List<ApiRideResponse.Receipt>,
    val tip: ApiTipResponse?,
    @Json(name = "ride_series_id") val eldeZoId: String?,
    val prebooked: Boolean,
    @Json(name = "relevant_after_drop_off") val relevantAfterDropOff: Boolean,
    val note: String?,
    @Json(name = "promo_code") val promoCode: String?,
    @Json(name = "share_url") val uri: Uri?,
    /** The ride options the passenger booked (their slugs and values). */
    val options: List<ApiOption> = emptyList(),
    /** Whether the vehicle is at the pickup, and (on board) at the drop-off. */
    @Json(name = "vehicle_reached_pickup") val vehicleReachedPickup: Boolean = false,
    @Json(name = "vehicle_reached_dropoff") val vehicleReachedDropoff: Boolean = false,
    /** Whether the vehicle's position is followed live. */
    @Json(name = "driver_tracked") val isDriverTracked: Boolean = false,
    /** Whether the finished ride can still be rated, and tipped. */
    @Json(name = "rateable") val isRateable: Boolean = false,
    @Json(name = "tippable") val isTippable: Boolean = false,
    /** Why the ride was cancelled, in the user's language, when the operator gives a reason. */
    @Json(name = "cancel_reason_translated") val cancelReasonTranslated: String? = null,
    /** The passenger's rating of the finished ride; null while it is not rated. */
    val rating: ApiRatingResponse? = null,
) {
    /** The cancel reason, under the ride status mapper's name. */
    val cancellationType: CancelReason? get() = cancelReason


    @JsonClass(generateAdapter = true)
    data class PassengerSelection(
        val type: String,
        val options: List<ApiOption>,
        @Json(name = "first_name") val firstName: String?,
        @Json(name = "last_name") val lastName: String?
    )

    @JsonClass(generateAdapter = true)
    data class Receipt(
        @Json(name = "receipt_type") val type: ApiRideResponse.Receipt.Type,
        @Json(name = "attachment_url") val url: String?
    ) {
        @FallbackEnum(name = "UNSUPPORTED")
        enum class Type {
            @Json(name = "ride")
            RIDE,
            @Json(name = "booking")
            BOOKING,
            @Json(name = "ride_payment_recovery")
            RIDE_PAYMENT_RECOVERY,
            @Json(name = "ride_refund")
            RIDE_REFUND,
            @Json(name = "booking_refund")
            BOOKING_REFUND,
            @Json(name = "tip")
            TIP,
            @Json(name = "personal_discount")
            PERSONAL_DISCOUNT,
            @Json(name = "service_credit")
            SERVICE_CREDIT,
            @Json(name = "unsupported")
            UNSUPPORTED,
        }
    }

    @JsonClass(generateAdapter = true)
    data class Route(
        val track: ApiTrack?
    )

    @JsonClass(generateAdapter = true)
    data class Ticket(
        val host: String?,
        @Json(name = "mobile_ticket_data") val mobileTicketData: List<ApiRideResponse.Ticket.MobileTicketData>?,
        @Json(name = "ticket_url") val ticketUrl: String,
        val issuer: String
    ) {

        @JsonClass(generateAdapter = true)
        data class MobileTicketData(
            @Json(name = "purchase_id") val purchaseId: String,
            @Json(name = "customer_code") val customerCode: String
        )
    }
}
