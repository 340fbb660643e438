/*
 * Maps the use case's payment method type to the API enum; the input has only CARD and SEPA_DEBIT,
 * so PAYPAL is never produced.
 */
package selvatec.form;

import app.payment10.ApiRequest;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public abstract class PaymentMethodTypeMapper {

    @NotNull
    public static final ApiRequest map(@NotNull PaymentMethodUseCase.PaymentMethodType paymentMethodType) {
        return mapToEnum(paymentMethodType);
    }

    private static final ApiRequest mapToEnum(@NotNull PaymentMethodUseCase.PaymentMethodType paymentMethodType) {
        switch (paymentMethodType) {
            case CARD:
                return ApiRequest.CARD;
            case SEPA_DEBIT:
                return ApiRequest.SEPA_DEBIT;
            // Reached only by a constant with no case; a null input instead throws
            // NullPointerException at the switch.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
