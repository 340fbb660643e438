package app.product.selection;

import app.bootstrap2.GetAllProductsAction;
import productid.SelectedProductIdListener;

/**
 * Abstract, so it is used only through its static create. The result passes through dagger.internal.Preconditions.e and
 * is cast, so a result of another type throws ClassCastException.
 */
public abstract class ProductViewModelFactory implements dagger.internal.Factory {
    public static SelectedProductFlowProvider create(FlowInvoker flowInvoker, GetAllProductsAction getAllProductsAction, SelectedProductIdListener selectedProductIdListener, SaveSelectedProductAction saveSelectedProductAction, ProductSelectionEventObserver productSelectionEventObserver) {
        return (SelectedProductFlowProvider) dagger.internal.Preconditions.checkNotNullFromProvides(flowInvoker.createSelectedProductFlowProvider(getAllProductsAction, selectedProductIdListener, saveSelectedProductAction, productSelectionEventObserver));
    }
}
