/*
 * Exposes a PendingIntentData through getIntent and a clear() operation, both synchronous.
 */
package app.payment7;

import app.pending.PendingIntentData;

public interface PendingAction {
    PendingIntentData getIntent();

    void clear();
}
