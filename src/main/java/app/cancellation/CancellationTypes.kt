package app.cancellation

/** The rides of a cancellation, each with its token. */
typealias CancellationInfoItem = ride.cancellation.CancellationVoucherResult

/** A reason the passenger may give: a cancellation statement. */
typealias CancellationReasonItem = ride.cancellation.CancellationStatementItem

/** Asks the backend for a ride's cancellation voucher. */
typealias CancellationVoucherAction = CancellationVoucherApi

/** Loads what cancelling a ride series takes. */
typealias CancellationOptionsRepository = SeriesCancellationApi

/** A ride that has not ended yet, so it can still be cancelled. */
internal val com.dormeria.lib.api.v1.models.ApiRideResponse.isCancellable: Boolean
    get() = state != RideEnums.RideState.DROPPED_OFF && state != RideEnums.RideState.CANCELLED

/** A booked ride: cancelling it may cost a fee, so its cancellation voucher is asked for first. */
internal val com.dormeria.lib.api.v1.models.ApiRideResponse.needsCancellationVoucher: Boolean
    get() = booking != null

/** [app.api.foldResult] with the call's result passed in. */
internal inline fun <T, R> foldResult(
    result: app.api.NetworkResult<T>,
    onSuccess: (T) -> R,
    onApiFailure: (app.api.NetworkResult.Failure.ApiFailure) -> R,
    onConnectivityFailure: (app.api.NetworkResult.Failure.ConnectivityFailure) -> R,
    onGenericFailure: (app.api.NetworkResult.Failure.GenericFailure) -> R,
): R = when (result) {
    is app.api.NetworkResult.Success -> onSuccess(result.data)
    is app.api.NetworkResult.Failure.ApiFailure -> onApiFailure(result)
    is app.api.NetworkResult.Failure.ConnectivityFailure -> onConnectivityFailure(result)
    is app.api.NetworkResult.Failure.GenericFailure -> onGenericFailure(result)
}
