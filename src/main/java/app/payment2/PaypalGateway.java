/*
 * Declares an Rx call that takes two strings and emits Unit or an ActionOutcome.
 */
package app.payment2;

import app.connectivity.ActionOutcome;
import kotlin.Unit;
import result.Result2;

import io.reactivex.rxjava3.core.Single;

public interface PaypalGateway {
    Single<Result2<Unit, ActionOutcome>> fetchNonce(String first, String second);
}
