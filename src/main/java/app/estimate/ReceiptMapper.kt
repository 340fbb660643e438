package app.estimate

import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError
import app.payments.failed.StringIds
import com.dormeria.lib.api.v1.models.ApiRideResponse
import errors.ErrorCode
import logging.Logger
import text.ref.ErrorMessage

fun toReceiptTypeLabel(type: ApiRideResponse.Receipt.a_2): ErrorMessage {
    return type.receiptTypeLabelResource()
}

fun toBookingsFailure(error: BootstrapError): GetBookingsForPageAction.Result.Failure {
    return error.toBookingsFailureState()
}

/**
 * RIDE and BOOKING share one label, as do the two refund types.
 */
private fun ApiRideResponse.Receipt.a_2.receiptTypeLabelResource(): ErrorMessage {
    return when (this) {
        ApiRideResponse.Receipt.a_2.RIDE, ApiRideResponse.Receipt.a_2.BOOKING -> StringIds.receiptTypeRide
        ApiRideResponse.Receipt.a_2.RIDE_PAYMENT_RECOVERY -> StringIds.receiptTypeRecovery
        ApiRideResponse.Receipt.a_2.RIDE_REFUND, ApiRideResponse.Receipt.a_2.BOOKING_REFUND -> StringIds.receiptTypeRefund
        ApiRideResponse.Receipt.a_2.TIP -> StringIds.receiptTypeTip
        ApiRideResponse.Receipt.a_2.PERSONAL_DISCOUNT -> StringIds.receiptTypeDiscount
        ApiRideResponse.Receipt.a_2.SERVICE_CREDIT -> StringIds.receiptTypeServiceCredit
        // Unsupported types are logged but still get a generic label, so the screen can render.
        ApiRideResponse.Receipt.a_2.UNSUPPORTED -> {
            Logger.error(this, "Unsupported receipt type encountered")
            StringIds.receiptTypeUnsupported
        }
    }.let { ErrorMessage.fromStringRes(it) }
}

private fun BootstrapError.toBookingsFailureState(): GetBookingsForPageAction.Result.Failure {
    // ApiError is checked before Intercepted, so intercepted errors carry the API message too.
    return when (this) {
        is BootstrapError.ApiError -> GetBookingsForPageAction.Result.Failure(message)
        is BootstrapError.ApiError.Intercepted -> GetBookingsForPageAction.Result.Failure(null)
        // Only connectivity errors get their own message; generic errors pass null.
        BootstrapError.Connectivity -> {
            GetBookingsForPageAction.Result.Failure(
                ErrorMessage.fromStringRes(ErrorCode.CONNECTIVITY),
            )
        }

        BootstrapError.Generic -> GetBookingsForPageAction.Result.Failure(null)
    }
}
