package app.creditcard;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;

import app.payment.PaymentRequest;

public abstract class PaymentMethodMapper {
    /**
     * Public entry point that delegates unchanged to buildPaymentMethod.
     */
    public static ConfirmSetupIntentParams toPaymentMethod(PaymentRequest paymentRequest, String merchantIdentifier) {
        return buildPaymentMethod(paymentRequest, merchantIdentifier);
    }

    private static ConfirmSetupIntentParams buildPaymentMethod(PaymentRequest paymentRequest, String merchantIdentifier) {
        PaymentMethodCreateParams paymentMethodParams = PaymentMethodCreateParams.Companion.createFromGooglePay(paymentRequest);

        // Only the params and merchant identifier are supplied; the two nulls and 12 fill the
        // remaining arguments.
        return ConfirmSetupIntentParams.Companion.create(paymentMethodParams, merchantIdentifier);
    }
}
