package sepa;

import com.stripe.android.model.c_2;
import com.stripe.android.model.h_2;
import com.stripe.android.model.i_2;

public abstract class PaymentMethodBuilder {

    /**
     * Builds SEPA debit confirm params for the given client secret; the IBAN, name and email go
     * straight into the request.
     */
    public static final c_2 buildPaymentMethod(final String iban, final String name, final String email, final String clientSecret) {
        return createPaymentMethodFromParams(iban, name, email, clientSecret);
    }

    private static final c_2 createPaymentMethodFromParams(final String iban, final String name, final String email, final String clientSecret) {
        i_2.k_2 sepaDebit = new i_2.k_2(iban);
        // Billing details carry only name and email; no address is set.
        h_2.e_2 billingDetails = new h_2.e_2.a_2().d(name).c(email).a();
        i_2 createParams = i_2.e_2.h(i_2.M, sepaDebit, billingDetails, null, null, 12, null);
        return c_2.a_2.b(c_2.A, createParams, clientSecret, null, null, 12, null);
    }
}
