package app.payment6

import app.payment4.PaymentMethod
import kotlinx.coroutines.flow.Flow

internal interface PaymentMethodsUseCase {

    /**
     * paymentMethods is already filtered to the context's types. preferredPaymentMethod is null
     * only if the source gives null.
     */
    data class Result(

        /**
         * The list of [PaymentMethod]s that support [PaymentContext.TICKETING_PRODUCT]
         */
        val paymentMethods: List<PaymentMethod>,

        /**
         * The default/preferred [PaymentMethod]
         */
        val preferredPaymentMethod: PaymentMethod?
    )

    /**
     * A new Result is emitted each time the underlying payment-method stream emits.
     */
    operator fun invoke(): Flow<Result>
}
