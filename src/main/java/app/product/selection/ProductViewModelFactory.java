package app.product.selection;

import app.bootstrap2.GetAllProductsAction;
import preferences.SelectedProductIdListener;

/**
 * Abstract, so it is used only through its static create. The result passes through wg.i_2.e and
 * is cast, so a result of another type throws ClassCastException.
 */
public abstract class ProductViewModelFactory implements wg.e_2 {
    public static SelectedProductFlowProvider create(FlowInvoker flowInvoker, GetAllProductsAction getAllProductsAction, SelectedProductIdListener selectedProductIdListener, SaveSelectedProductAction saveSelectedProductAction, ProductSelectionEventObserver productSelectionEventObserver) {
        return (SelectedProductFlowProvider) wg.i_2.e(flowInvoker.createSelectedProductFlowProvider(getAllProductsAction, selectedProductIdListener, saveSelectedProductAction, productSelectionEventObserver));
    }
}
