/*
 * Declares a suspending fetch of a client token string, or an ActionOutcome on failure.
 */
package app.payment2;

import app.connectivity.ActionOutcome;
import result.Result2;

import kotlin.coroutines.Continuation;

public interface PaypalCheckout {
    Object fetchClientToken(Continuation<? super Result2<String, ActionOutcome>> continuation);
}
