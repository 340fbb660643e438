package selvatec.form

import app.connectivity.ActionOutcome
import app.payment10.ApiRequest
import com.dormeria.lib.api.v1.models.ApiCreateSelvaTecPaymentMethodRequest
import result.Result2

/** Gets the address of the SelvaTec form that adds a payment method of a type to the user's SelvaTec account. */
interface StateBuilder {
    suspend fun fetch(state: PaymentType): Result2<String, ActionOutcome>

    enum class PaymentType { CARD, SEPA_DEBIT }
}

/** The backend's request for the form of this type. */
internal fun StateBuilder.PaymentType.toRequest() = ApiCreateSelvaTecPaymentMethodRequest(
    when (this) {
        StateBuilder.PaymentType.CARD -> ApiRequest.CARD
        StateBuilder.PaymentType.SEPA_DEBIT -> ApiRequest.SEPA_DEBIT
    },
)
