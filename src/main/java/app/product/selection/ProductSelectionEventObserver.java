package app.product.selection;

/**
 * In SignalChannel this returns the same object emit() writes to.
 */
public interface ProductSelectionEventObserver {
    Uh.g_2 getFlow();
}
