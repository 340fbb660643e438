/*
 * Loads a PendingIntentData through a suspend-style call that takes a Continuation, and saves one
 * synchronously.
 */
package app.payment7;

import app.pending.PendingIntentData;

import kotlin.coroutines.Continuation;

public interface PendingActionStore {
    Object loadIntent(Continuation continuation);

    void saveIntent(PendingIntentData pendingIntentData);
}
