/*
 * Write side of the selection signal: a suspending emit with no payload.
 */
package app.product.selection;

import kotlin.coroutines.Continuation;

public interface ProductSelectionEventSender {
    Object emit(Continuation continuation);
}
