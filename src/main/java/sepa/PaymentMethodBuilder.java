/*
 * Builds Stripe ConfirmSetupIntentParams for a SEPA debit. The IBAN becomes SepaDebit params, and
 * the name and email become billing details. Both are combined into PaymentMethodCreateParams,
 * which is then paired with the setup intent's client secret.
 */
package sepa;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

public abstract class PaymentMethodBuilder {

    public static final ConfirmSetupIntentParams buildPaymentMethod(final String iban, final String name, final String email, final String clientSecret) {
        return createPaymentMethodFromParams(iban, name, email, clientSecret);
    }

    private static final ConfirmSetupIntentParams createPaymentMethodFromParams(final String iban, final String name, final String email, final String clientSecret) {
        PaymentMethodCreateParams.SepaDebit sepaDebit = new PaymentMethodCreateParams.SepaDebit(iban);
        PaymentMethod.BillingDetails billingDetails = new PaymentMethod.BillingDetails.Builder().setName(name).setEmail(email).build();
        // The payment method params must be built before the confirm params, since the client
        // secret is attached only at the final step.
        PaymentMethodCreateParams createParams = PaymentMethodCreateParams.Companion.create(sepaDebit, billingDetails);
        return ConfirmSetupIntentParams.Companion.create(createParams, clientSecret);
    }
}
