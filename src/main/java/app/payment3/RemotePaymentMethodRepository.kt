/*
 * Wraps the API service's payment-method calls and turns each result into a success or an
 * ActionOutcome error. Each one-shot call folds the response through four branches (success, API
 * error, connectivity error, generic error), and each error branch logs at its own level.
 * Successful writes call refresh, which pushes a signal into a state flow. stream turns each
 * signal into a fresh, retried fetch of the list.
 */
package app.payment3

import text.ref.ErrorMessage
import app.api.ApiService
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.payment4.PaymentMethod
import app.payment4.PaymentMethodTypes
import app.retry.DelayedRetryException
import app.retry.loadWith
import app.retry.retryWithDelays
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import logging.logError
import logging.logWarn
import app.connectivity.ActionOutcome
import result.Result2
import result.ResultFactory

/**
 * Repository for the user's payment methods, backed by the API service.
 */
class RemotePaymentMethodRepository(
    private val iokiService: ApiService,
) : CancellationOptionsRepository {
    /**
     * Reads the list once, with no retry. An API error becomes the outcome for its first error
     * code, or an unknown error if it has none. A connectivity failure becomes a connectivity
     * error, and anything else becomes an unknown error.
     */
    override suspend fun getPaymentMethods(): Result2<List<PaymentMethod>, ActionOutcome> = iokiService.getDiscounts().foldResult(
        onSuccess = { paymentMethods -> paymentMethods.mapAndSort().let { ResultFactory.success(it) } },
        onApiError = { exception ->
            logFailure(exception) { "Failed to get Payment methods" }
            exception.firstErrorCode()?.let { ActionOutcome.fromErrorMessage(it) }
                ?: ActionOutcome.unknownError()
        },
        onConnectivityError = { exception ->
            logWarn(exception.error) { "Failed to get Payment methods" }
            ActionOutcome.connectivityError()
        },
        onGenericError = { exception ->
            logError(exception.error) { "Failed to get Payment methods" }
            ActionOutcome.unknownError()
        },
    )

    /**
     * Sends first as the nonce and second as the device data. On success it calls refresh before
     * returning, so stream reloads.
     */
    override suspend fun addPaymentMethod(
        first: String,
        second: String,
    ): Result2<Unit, ActionOutcome> = iokiService.addSelvaTecPaymentMethod(
        nonce = first,
        deviceData = second,
    ).foldResult(
        onSuccess = {
            refresh()
            ResultFactory.success(Unit)
        },
        onApiError = { exception ->
            logFailure(exception) { "Failed to add payment method" }
            exception.firstErrorCode()?.let { ActionOutcome.fromErrorMessage(it) }
                ?: ActionOutcome.unknownError()
        },
        onConnectivityError = { exception ->
            logWarn(exception.error) { "Failed to add payment method" }
            ActionOutcome.connectivityError()
        },
        onGenericError = { exception ->
            logError(exception.error) { "Failed to add payment method" }
            ActionOutcome.unknownError()
        },
    )

    /**
     * After a successful delete, refresh makes stream subscribers load a list without the removed
     * method.
     */
    override suspend fun removePaymentMethod(id: String): Result2<Unit, ActionOutcome> = iokiService.deletePaymentMethod(id).foldResult(
        onSuccess = {
            refresh()
            ResultFactory.success(Unit)
        },
        onApiError = { exception ->
            logFailure(exception) { "Failed to remove payment method" }
            exception.firstErrorCode()?.let { ActionOutcome.fromErrorMessage(it) }
                ?: ActionOutcome.unknownError()
        },
        onConnectivityError = { exception ->
            logWarn(exception.error) { "Failed to remove payment method" }
            ActionOutcome.connectivityError()
        },
        onGenericError = { exception ->
            logError(exception.error) { "Failed to remove payment method" }
            ActionOutcome.unknownError()
        },
    )

    /**
     * Despite its name, this sends the id to the service's add call. On success it refreshes like
     * the other writes.
     */
    override suspend fun fetchPaymentMethod(id: String): Result2<Unit, ActionOutcome> = iokiService.addStripePaymentMethod(id).foldResult(
        onSuccess = {
            refresh()
            ResultFactory.success(Unit)
        },
        onApiError = { exception ->
            logFailure(exception) { "Failed to add payment method" }
            exception.firstErrorCode()?.let { ActionOutcome.fromErrorMessage(it) }
                ?: ActionOutcome.unknownError()
        },
        onConnectivityError = { exception ->
            logWarn(exception.error) { "Failed to add payment method" }
            ActionOutcome.connectivityError()
        },
        onGenericError = { exception ->
            logError(exception.error) { "Failed to add payment method" }
            ActionOutcome.unknownError()
        },
    )

    /**
     * A StateFlow replays its current value to each collector, so stream has a signal to load from
     * before any refresh call.
     */
    private val repopulate = MutableStateFlow(RefreshSignal)

    override fun refresh() {
        // A StateFlow drops a value equal to its current one. Because RefreshSignal's equals
        // returns false, writing the same object is still emitted.
        repopulate.value = RefreshSignal
    }

    /**
     * distinctUntilChanged drops a loaded list equal to the previous one, so a refresh that
     * returns an unchanged list does not reach collectors again.
     */
    override fun stream(): Flow<Any?> = repopulate
        .loadWith { fetchPaymentMethods() }
        .distinctUntilChanged()

    /**
     * Maps the responses to payment methods, adds the default methods and sorts them by their order.
     */
    private fun List<ApiPaymentMethodResponse>.mapAndSort() = mapNotNull { it.toDomain() }
        .plus(PaymentMethodTypes.defaultMethods())
        .sortedWith { o1, o2 -> compareValues(o1.typeRank(), o2.typeRank()) }

    /**
     * Failures throw DelayedRetryException for retryWithDelays instead of returning an outcome.
     * The exception carries Known with the first API error code, Unknown for connectivity
     * failures, or Known with the generic error's message. It carries null when the API error has
     * no code or the generic error has no message.
     */
    private suspend fun fetchPaymentMethods(): List<PaymentMethod> = retryWithDelays(5) {
        iokiService.getDiscounts().foldResult(
            onSuccess = { paymentMethods -> paymentMethods.mapAndSort() },
            onApiError = { exception ->
                logFailure(exception) { "Failed to get Payment methods" }
                throw DelayedRetryException(
                    exception.firstErrorCode()?.let { ActionOutcome.Known(it) },
                )
            },
            onConnectivityError = { exception ->
                logWarn(exception.error) { "Failed to get Payment methods" }
                throw DelayedRetryException(ActionOutcome.Unknown)
            },
            onGenericError = { exception ->
                logError(exception.error) { "Failed to get Payment methods" }
                throw DelayedRetryException(exception.error.message?.let { ActionOutcome.Known(ErrorMessage.fromText(it)) })
            },
        )
    } as List<PaymentMethod>

    /**
     * Refresh signal that is never equal to anything, so every refresh is emitted again.
     */
    private object RefreshSignal {
        // This returns false even for the same instance, so RefreshSignal is unequal to itself
        // under ==.
        override fun equals(other: Any?): Boolean = false
    }
}
