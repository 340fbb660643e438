/*
 * Turns Stripe card parameters and a string into ConfirmSetupIntentParams. It first wraps the card
 * as card-type PaymentMethodCreateParams, then attaches the string to the setup-intent
 * confirmation.
 */
package app.creditcard;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;

import com.stripe.android.model.CardParams;

public abstract class PaymentMethodMapper {
    public static ConfirmSetupIntentParams toPaymentMethod(CardParams paymentRequest, String merchantIdentifier) {
        return buildPaymentMethod(paymentRequest, merchantIdentifier);
    }

    private static ConfirmSetupIntentParams buildPaymentMethod(CardParams paymentRequest, String merchantIdentifier) {
        PaymentMethodCreateParams paymentMethodParams = PaymentMethodCreateParams.Companion.createCard(paymentRequest);

        // The string becomes the second argument of ConfirmSetupIntentParams.create, after the
        // card payment-method parameters.
        return ConfirmSetupIntentParams.Companion.create(paymentMethodParams, merchantIdentifier);
    }
}
