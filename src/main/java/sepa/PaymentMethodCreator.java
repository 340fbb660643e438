/*
 * Suspend-style contract that takes a host fragment and Stripe setup-intent confirm params and
 * produces a coroutine result.
 */
package sepa;

import androidx.fragment.app.Fragment;

import com.stripe.android.model.ConfirmSetupIntentParams;

import kotlin.coroutines.Continuation;

public interface PaymentMethodCreator {

    public Object createPaymentMethod(Fragment host, ConfirmSetupIntentParams params, Continuation continuation);
}
