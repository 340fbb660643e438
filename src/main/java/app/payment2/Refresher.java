/*
 * Declares a suspending check that resolves to a Boolean result, with Unit as its error type.
 */
package app.payment2;

import kotlin.Unit;
import result.Result2;

import kotlin.coroutines.Continuation;

public interface Refresher {
    public Object hasSelvaTecAccount(Continuation<? super Result2<Boolean, Unit>> continuation);
}
