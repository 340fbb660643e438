package app.payment

import app.payment4.Money

interface OutstandingMoneyUseCase {
    /**
     * Failure holds no detail. Callers only learn that loading failed, not why.
     */
    sealed class OutstandingMoneyResult {
        data class Success(val outstandingMoney: Money) : OutstandingMoneyResult()
        data object Failure : OutstandingMoneyResult()
    }

    /** Gets the amount of money that the passenger owes.
     *
     * @return [OutstandingMoneyResult] that may contain the total money or a failure if the loading failed
     * */
    suspend fun getOutstandingMoney(): OutstandingMoneyResult
}
