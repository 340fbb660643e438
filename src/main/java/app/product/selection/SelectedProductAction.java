package app.product.selection;

/**
 * invoke takes no arguments and returns a Uh.g_2 each call.
 */
public interface SelectedProductAction {
    Uh.g_2 invoke();
}
