package app.payment2

import app.api.NetworkResult
import app.api.foldResult as fold

/*
 * The folds the payment options loader writes with its own argument names: a success, an API
 * error (with the backend's error codes), a connectivity failure and any other failure.
 */

internal fun <T, R> NetworkResult<T>.foldResult(
    transformSuccess: (T) -> R,
    transformConnectivityFailure: (NetworkResult.Failure.ApiFailure) -> R,
    transformUserErrors: (NetworkResult.Failure.ConnectivityFailure) -> R,
    transformServerProblems: (NetworkResult.Failure.GenericFailure) -> R,
): R = fold(
    onSuccess = transformSuccess,
    onApiFailure = transformConnectivityFailure,
    onConnectivityFailure = transformUserErrors,
    onGenericFailure = transformServerProblems,
)

internal fun <T, R> NetworkResult<T>.foldResultSafe(
    transformSuccess: (T) -> R,
    transformConnectivityFailure: (NetworkResult.Failure.ApiFailure) -> R,
    transformUserErrors: (NetworkResult.Failure.ConnectivityFailure) -> R,
    transformServerProblems: (NetworkResult.Failure.GenericFailure) -> R,
): R = foldResult(transformSuccess, transformConnectivityFailure, transformUserErrors, transformServerProblems)
