package app.creditcard;

import kotlin.coroutines.Continuation;

import app.payment.PaymentRequest;

/**
 * Suspending-style contract: the caller passes a Continuation and the result comes back as the
 * returned Object.
 */
public interface PaymentProcessor {
    Object process(PaymentRequest request, Continuation continuation);
}
