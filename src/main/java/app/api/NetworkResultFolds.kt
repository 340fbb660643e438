package app.api

/** [foldResult] with the result as its first argument: success, API, connectivity, other and intercepted failures. */
fun <T, R> foldResult(
    result: NetworkResult<T>,
    onSuccess: (T) -> R,
    onApiError: (NetworkResult.Failure.ApiFailure) -> R,
    onConnectivityError: (NetworkResult.Failure.ConnectivityFailure) -> R,
    onGenericError: (NetworkResult.Failure.GenericFailure) -> R,
    onIntercepted: (NetworkResult.Failure.ApiFailure.InterceptedFailure) -> R,
): R = result.foldResult(onSuccess, onApiError, onConnectivityError, onGenericError, onIntercepted)
