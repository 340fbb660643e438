/*
 * Sums the fares of rides with failed payments into one Money total and returns Success, or
 * Failure if any step throws.
 */
package app.payment

import app.payment4.Money
import logging.Logger

class OutstandingMoneyLoader(
    private val getRidesWithFailedPayments: RidesWithFailedPaymentsSource,
) : OutstandingMoneyUseCase {
    override suspend fun getOutstandingMoney(): OutstandingMoneyUseCase.OutstandingMoneyResult {
        return try {
            val allRidesWithFailedPayments = getRidesWithFailedPayments.getFailedPaymentRides()
            // Rides without a fare are skipped, and a fare without finalPrice counts as zero in
            // its booking price currency, so fares of 300 and one without finalPrice give 300 and
            // 0.
            val moneyFromFailedPayments = allRidesWithFailedPayments
                .mapNotNull { it.fare }
                .map { Money(it.finalPrice?.amount ?: 0, it.finalPrice?.currency ?: it.bookingPrice.currency) }

            // reduce throws on an empty list, so having no rides, including the empty list the
            // repository returns on failure, ends in Failure rather than a zero total.
            val outstandingMoney = moneyFromFailedPayments.reduce { acc, paymentBalance ->
                acc + paymentBalance
            }
            OutstandingMoneyUseCase.OutstandingMoneyResult.Success(outstandingMoney)
        } catch (exception: Exception) {
            Logger.error(this, "Can't get outstanding money amout ", exception)
            OutstandingMoneyUseCase.OutstandingMoneyResult.Failure
        }
    }
}
