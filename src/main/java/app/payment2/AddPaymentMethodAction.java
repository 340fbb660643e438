/*
 * Declares a suspending action that takes an id and resolves to a Unit success or an ActionOutcome
 * failure.
 */
package app.payment2;

import app.connectivity.ActionOutcome;
import kotlin.Unit;
import result.Result2;

import kotlin.coroutines.Continuation;

public interface AddPaymentMethodAction {
    Object execute(String id, Continuation<? super Result2<Unit, ActionOutcome>> continuation);
}
