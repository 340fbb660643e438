/*
 * Maps receipt types to label messages and bootstrap errors to page-booking failures.
 */
package app.estimate

import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError
import app.payments.failed.StringIds
import com.dormeria.lib.api.v1.models.ApiRideResponse
import errors.ErrorCode
import logging.Logger
import text.ref.ErrorMessage

fun toReceiptTypeLabel(type: ApiRideResponse.Receipt.Type): ErrorMessage {
    return type.receiptTypeLabelResource()
}

fun toBookingsFailure(error: BootstrapError): GetBookingsForPageAction.Result.Failure {
    return error.toBookingsFailureState()
}

/**
 * Several receipt types share a label: RIDE and BOOKING map to the ride label, RIDE_REFUND and
 * BOOKING_REFUND to the refund label, and each chosen string id is wrapped by
 * ErrorMessage.fromResource.
 */
private fun ApiRideResponse.Receipt.Type.receiptTypeLabelResource(): ErrorMessage {
    return when (this) {
        ApiRideResponse.Receipt.Type.RIDE, ApiRideResponse.Receipt.Type.BOOKING -> StringIds.receiptTypeRide
        ApiRideResponse.Receipt.Type.RIDE_PAYMENT_RECOVERY -> StringIds.receiptTypeRecovery
        ApiRideResponse.Receipt.Type.RIDE_REFUND, ApiRideResponse.Receipt.Type.BOOKING_REFUND -> StringIds.receiptTypeRefund
        ApiRideResponse.Receipt.Type.TIP -> StringIds.receiptTypeTip
        ApiRideResponse.Receipt.Type.PERSONAL_DISCOUNT -> StringIds.receiptTypeDiscount
        ApiRideResponse.Receipt.Type.SERVICE_CREDIT -> StringIds.receiptTypeServiceCredit
        // Unsupported types are logged as errors but still get a fallback label instead of failing
        // the mapping.
        ApiRideResponse.Receipt.Type.UNSUPPORTED -> {
            Logger.error(this, "Unsupported receipt type encountered", null)
            StringIds.receiptTypeUnsupported
        }
    }.let { ErrorMessage.fromResource(it) }
}

/**
 * Connectivity errors get a fixed connectivity message from ErrorCode, API errors pass on their
 * own message, and generic errors carry none.
 */
private fun BootstrapError.toBookingsFailureState(): GetBookingsForPageAction.Result.Failure {
    return when (this) {
        is BootstrapError.Api -> GetBookingsForPageAction.Result.Failure(message)
        is BootstrapError.Api.Intercepted -> GetBookingsForPageAction.Result.Failure(null)
        BootstrapError.Connectivity -> {
            GetBookingsForPageAction.Result.Failure(
                ErrorMessage.fromResource(ErrorCode.CONNECTIVITY),
            )
        }

        BootstrapError.Generic -> GetBookingsForPageAction.Result.Failure(null)
    }
}
