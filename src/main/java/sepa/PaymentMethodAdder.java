package sepa;

import android.content.Intent;

import kotlin.coroutines.Continuation;

/**
 * Handles a payment result from an activity result.
 */
public interface PaymentMethodAdder {

    /**
     * Kotlin suspend signature taking the raw activity result code and data intent.
     */
    public Object handleActivityResult(int resultCode, Intent intent, Continuation continuation);
}
