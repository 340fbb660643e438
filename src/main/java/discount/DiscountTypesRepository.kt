/*
 * Fetches the available personal discount types from the payment service and turns the network
 * result into a `ResultFactory` result. Each failure kind gets its own logging and maps to a
 * `DiscountTypesSource.Result` error.
 */
package discount

import app.api.foldResult
import app.api.logFailure
import app.api3.PaymentService
import logging.logError
import logging.logWarning
import result.ResultFactory
import app.api.NetworkResult.Failure

class DiscountTypesRepository(private val getPaymentService: PaymentService) : DiscountTypesSource {

    @Suppress("UnsafeCast")
    override suspend fun getAvailableDiscountTypes() = getPaymentService
        .getAvailableDiscountTypes()
        .foldResult({ discountTypes ->
            ResultFactory.success(discountTypes)
        }, { failure: Failure.ApiFailure ->
            logFailure(failure) { "error on getting available personal discount types" }
            // Plain API failures and generic failures both map to the same `Failure` result.
            ResultFactory.failure(DiscountTypesSource.Result.Failure)
        }, { failure: Failure.ConnectivityFailure ->
            logWarning(failure.error)
            // Connectivity problems are only logged as warnings and get a distinct result, so
            // callers can tell them apart from server errors.
            ResultFactory.failure(DiscountTypesSource.Result.ConnectivityError)
        }, { failure: Failure.GenericFailure ->
            logError(failure.error)
            ResultFactory.failure(DiscountTypesSource.Result.Failure)
        }, { failure: Failure.ApiFailure.InterceptedFailure ->
            logFailure(failure) { "error on getting available personal discount types" }
            // Intercepted API failures map to `NetworkError` rather than `Failure`.
            ResultFactory.failure(DiscountTypesSource.Result.NetworkError)
        })
}
