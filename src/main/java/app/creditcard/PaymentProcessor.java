/*
 * Suspend-style processor for Stripe card parameters; the result arrives through the Continuation.
 */
package app.creditcard;

import kotlin.coroutines.Continuation;

import com.stripe.android.model.CardParams;

public interface PaymentProcessor {
    Object process(CardParams request, Continuation continuation);
}
