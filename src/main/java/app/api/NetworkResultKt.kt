/*
 * Helpers for consuming NetworkResult values: logging an API failure with a compact summary,
 * reading the first error message, checking for an error code, and folding a result into one value
 * through callbacks per variant. Every fold uses the same when over the five concrete classes, so
 * a new subclass breaks each fold until it is handled. The folds differ only in callback names and
 * in whether callbacks may be null. foldResult resolves its alias parameters through defaults, and
 * fold passes its four callbacks positionally into foldResult's first four parameters, which then
 * feed the resolved ones.
 */
package app.api

import logging.LogLevel
import logging.Logger
import text.ref.ErrorMessage

/**
 * Logs the provided message followed by information about the given [NetworkResult] failure. Logs these data as a
 * warning if it is an [NetworkResult.Failure.ApiFailure.InterceptedFailure] or has an HTTP status code of 422,
 * and as error otherwise.
 */
fun Any.logFailure(error: NetworkResult.Failure.ApiFailure, messageBlock: () -> Any?) {
    // messageBlock is always invoked, even when neither level is loggable, because the message is
    // built before any level check.
    val message = "${messageBlock()} | ${error.describeFailure()}"
    // 422 is logged as a warning even for a Generic failure; a Generic 500, for example, goes to
    // error.
    if (error is NetworkResult.Failure.ApiFailure.InterceptedFailure || error.httpStatusCode == 422) {
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(this, message, null)
        }
    } else {
        if (Logger.isLoggable(LogLevel.ERROR)) {
            Logger.error(this, message, null)
        }
    }
}

private fun NetworkResult.Failure.ApiFailure.describeFailure(): String {
    // An intercepted 406 with two errors gives "HTTP 406 (intercepted) with error codes=[a, b]" in
    // List.toString form; with no errors the codes part is left out.
    return buildString {
        append("HTTP $httpStatusCode")
        if (this@describeFailure is NetworkResult.Failure.ApiFailure.InterceptedFailure) {
            append(" (intercepted)")
        }
        val errorCodes = errors.map { it.code }
        if (errorCodes.isNotEmpty()) {
            append(" with error codes=$errorCodes")
        }
    }
}

/** Error message built from the message of the first API error, or null if there is none. */
val NetworkResult.Failure.ApiFailure.firstErrorCode: ErrorMessage?
    get() = errors.firstOrNull()?.message?.let { ErrorMessage.CREATOR.of(it) }

fun NetworkResult.Failure.ApiFailure.firstErrorCode(): ErrorMessage? = firstErrorCode

/**
 * The extension function above and this one would clash as static JVM methods taking an
 * ApiFailure, hence the distinct JVM name.
 */
@JvmName("firstErrorCodeOf")
fun firstErrorCode(failure: NetworkResult.Failure.ApiFailure): ErrorMessage? = failure.firstErrorCode

/**
 * Compares each error's raw code with the enum's code; returns false when the error list is empty.
 */
fun NetworkResult.Failure.ApiFailure.hasErrorCode(code: ApiErrorCode) =
    errors.any { it.code == code.code }

/** [NetworkResult] extension allowing to perform exhaustive check. */
fun <T, R> NetworkResult<T>.foldResultSafe(
    onSuccess: (T) -> R,
    onApiError: (NetworkResult.Failure.ApiFailure) -> R,
    onConnectivityError: (NetworkResult.Failure.ConnectivityFailure) -> R,
    onGenericError: (NetworkResult.Failure.GenericFailure) -> R,
    onIntercepted: (NetworkResult.Failure.ApiFailure.InterceptedFailure) -> R = onApiError,
): R {
    // onIntercepted defaults to onApiError, so a caller that omits it receives intercepted
    // failures in onApiError as well.
    return when (val result = this) {
        is NetworkResult.Success -> onSuccess(result.data)

        is NetworkResult.Failure.ApiFailure.Generic -> onApiError(result)
        is NetworkResult.Failure.ApiFailure.InterceptedFailure -> onIntercepted(result)
        is NetworkResult.Failure.ConnectivityFailure -> onConnectivityError(result)
        is NetworkResult.Failure.GenericFailure -> onGenericError(result)
    }
}

/**
 * This is shorthand with the success data named for the success branch.
 */
fun <T, R> NetworkResult<T>.foldResultAlt(
    onSuccess: (data: T) -> R,
    onApiError: (error: NetworkResult.Failure.ApiFailure) -> R,
    onConnectivityError: (error: NetworkResult.Failure.ConnectivityFailure) -> R,
    onGenericError: (error: NetworkResult.Failure.GenericFailure) -> R,
    onIntercepted: (NetworkResult.Failure.ApiFailure.InterceptedFailure) -> R = onApiError,
): R {
    // Same dispatch as foldResultSafe; only the callback parameter labels differ.
    return when (val result = this) {
        is NetworkResult.Success -> onSuccess(result.data)

        is NetworkResult.Failure.ApiFailure.Generic -> onApiError(result)
        is NetworkResult.Failure.ApiFailure.InterceptedFailure -> onIntercepted(result)
        is NetworkResult.Failure.ConnectivityFailure -> onConnectivityError(result)
        is NetworkResult.Failure.GenericFailure -> onGenericError(result)
    }
}

/** Exhaustive fold over all [NetworkResult] variants; the failure callbacks go by any of their names. */
fun <T, R> NetworkResult<T>.foldResult(
    onSuccess: (T) -> R,
    onApiFailure: ((NetworkResult.Failure.ApiFailure) -> R)? = null,
    onConnectivityFailure: ((NetworkResult.Failure.ConnectivityFailure) -> R)? = null,
    onGenericFailure: ((NetworkResult.Failure.GenericFailure) -> R)? = null,
    onInterceptedFailure: ((NetworkResult.Failure.ApiFailure.InterceptedFailure) -> R)? = null,
    onServerError: ((NetworkResult.Failure.ApiFailure) -> R)? = null,
    onRetryableError: ((NetworkResult.Failure.ConnectivityFailure) -> R)? = null,
    onException: ((NetworkResult.Failure.GenericFailure) -> R)? = null,
    onFailureResponse: ((NetworkResult.Failure.ApiFailure.InterceptedFailure) -> R)? = null,
    onIokiError: ((NetworkResult.Failure.ApiFailure) -> R)? = null,
    onApiError: ((NetworkResult.Failure.ApiFailure) -> R)? = onApiFailure ?: onServerError ?: onIokiError,
    onConnectivityError: ((NetworkResult.Failure.ConnectivityFailure) -> R)? = onConnectivityFailure ?: onRetryableError,
    onGenericError: ((NetworkResult.Failure.GenericFailure) -> R)? = onGenericFailure ?: onException,
    onIntercepted: ((NetworkResult.Failure.ApiFailure.InterceptedFailure) -> R)? = onInterceptedFailure ?: onFailureResponse ?: onApiError,
): R {
    // Defaults resolve left to right, so onApiError takes the first non-null of onApiFailure,
    // onServerError and onIokiError, and onIntercepted falls back to onApiError after its own
    // aliases; an explicitly passed onApiError overrides all three aliases. A variant whose
    // callback resolves to null makes checkNotNull throw IllegalStateException when that variant
    // arrives, while a Success needs only onSuccess.
    return when (val result = this) {
        is NetworkResult.Success -> onSuccess(result.data)

        is NetworkResult.Failure.ApiFailure.Generic -> checkNotNull(onApiError)(result)
        is NetworkResult.Failure.ApiFailure.InterceptedFailure -> checkNotNull(onIntercepted)(result)
        is NetworkResult.Failure.ConnectivityFailure -> checkNotNull(onConnectivityError)(result)
        is NetworkResult.Failure.GenericFailure -> checkNotNull(onGenericError)(result)
    }
}

/** Positional fold: success, API failure, connectivity failure, any other failure. */
fun <T, R> NetworkResult<T>.fold(
    onSuccess: (T) -> R,
    onApiError: (NetworkResult.Failure.ApiFailure) -> R,
    onConnectivityError: (NetworkResult.Failure.ConnectivityFailure) -> R,
    onGenericError: (NetworkResult.Failure.GenericFailure) -> R,
): R = foldResult(onSuccess, onApiError, onConnectivityError, onGenericError)
