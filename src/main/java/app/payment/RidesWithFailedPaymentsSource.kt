package app.payment

import com.dormeria.lib.api.v1.models.ApiRideResponse

/** The user's rides whose payment failed (empty when they can't be loaded). */
interface RidesWithFailedPaymentsSource {
    suspend fun getFailedPaymentRides(): List<ApiRideResponse>

    /** Same as [getFailedPaymentRides] (the outstanding-payments loader's name). */
    suspend fun getRides(): List<ApiRideResponse> = getFailedPaymentRides()

    /** Same as [getFailedPaymentRides] (the failed-payments screen's name). */
    suspend fun fetch(): List<ApiRideResponse> = getFailedPaymentRides()
}
