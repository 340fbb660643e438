/*
 * Declares how a payment overview is loaded: an amount of money paired with the rides it concerns,
 * or an ActionOutcome when loading fails.
 */
package app.melvilin

import app.connectivity.ActionOutcome
import app.payment4.Money
import result.Result2
import app.rides.RideBooking

interface PaymentOverviewSource {
    suspend fun loadOverview(): Result2<Overview, ActionOutcome>

    data class Overview(
        val paymentAmount: Money,
        val rides: List<RideBooking>
    ) {
        override fun toString(): String {
            return "Data(paymentAmount=$paymentAmount, rides=$rides)"
        }
    }
}
