/*
 * Single suspending operation without arguments; its Object result may be the suspension marker.
 */
package app.product.selection;

import kotlin.coroutines.Continuation;

public interface SelectedProductState {
    Object execute(Continuation continuation);
}
