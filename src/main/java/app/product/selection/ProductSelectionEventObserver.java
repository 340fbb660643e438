/*
 * Read side of the selection signal; SignalChannel returns its shared flow here.
 */
package app.product.selection;

public interface ProductSelectionEventObserver {
    kotlinx.coroutines.flow.Flow getFlow();
}
