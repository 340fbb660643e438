package app.melvilin

import app.outcome.ActionOutcome
import app.payment4.Money
import app.result.Result
import app.rides.RideBooking

interface PaymentOverviewSource {
    /**
     * Returns the amount and rides together, or an ActionOutcome failure.
     */
    suspend fun loadOverview(): Result<Overview, ActionOutcome>

    data class Overview(
        val paymentAmount: Money,
        val rides: List<RideBooking>
    ) {
        // Printed name is "Data", not the class name.
        override fun toString(): String {
            return "Data(paymentAmount=$paymentAmount, rides=$rides)"
        }
    }
}
