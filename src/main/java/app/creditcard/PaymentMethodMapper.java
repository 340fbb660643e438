package app.creditcard;

import com.stripe.android.model.c_2;
import com.stripe.android.model.i_2;

import app.payment.PaymentRequest;

public abstract class PaymentMethodMapper {
    /**
     * Public entry point that delegates unchanged to buildPaymentMethod.
     */
    public static c_2 toPaymentMethod(PaymentRequest paymentRequest, String merchantIdentifier) {
        return buildPaymentMethod(paymentRequest, merchantIdentifier);
    }

    private static c_2 buildPaymentMethod(PaymentRequest paymentRequest, String merchantIdentifier) {
        i_2 paymentMethodParams = i_2.M.i(paymentRequest);

        // Only the params and merchant identifier are supplied; the two nulls and 12 fill the
        // remaining arguments.
        return c_2.a_2.b(c_2.A, paymentMethodParams, merchantIdentifier, null, null, 12, null);
    }
}
