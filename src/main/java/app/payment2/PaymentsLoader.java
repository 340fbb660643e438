/*
 * Declares a suspending fetch of the list of payment methods, which resolves to an ActionOutcome
 * when it fails.
 */
package app.payment2;

import app.connectivity.ActionOutcome;
import app.payment4.PaymentMethod;
import java.util.List;
import result.Result2;

import kotlin.coroutines.Continuation;

public interface PaymentsLoader {

    Object fetch(Continuation<? super Result2<List<PaymentMethod>, ActionOutcome>> continuation);
}
