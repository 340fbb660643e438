package app.payment2;

import kotlin.coroutines.Continuation;

public interface AddPaymentMethodAction {
    /**
     * Kotlin suspend signature: continuation receives the result for the given id.
     */
    Object load(String id, Continuation continuation);
}
