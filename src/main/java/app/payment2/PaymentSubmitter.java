/*
 * Declares a suspending purchase that takes a host fragment, an id, a text, an int value and a
 * payment method, and resolves to Unit or an ActionOutcome.
 */
package app.payment2;

import app.connectivity.ActionOutcome;
import kotlin.Unit;
import result.Result2;

import androidx.fragment.app.Fragment;

import app.payment4.PaymentMethod;

import kotlin.coroutines.Continuation;

public interface PaymentSubmitter {
    Object purchase(Fragment host, String id, String text, int value, PaymentMethod paymentMethod, Continuation<? super Result2<Unit, ActionOutcome>> continuation);
}
