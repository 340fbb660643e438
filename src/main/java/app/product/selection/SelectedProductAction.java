package app.product.selection;

/**
 * invoke takes no arguments and returns a kotlinx.coroutines.flow.Flow each call.
 */
public interface SelectedProductAction {
    kotlinx.coroutines.flow.Flow invoke();
}
