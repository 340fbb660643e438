/*
 * Factory that wires four collaborators into a SelectedProductFlowController and hands it out
 * typed as the SelectedProductFlowProvider interface.
 */
package app.product.selection

import app.bootstrap2.GetAllProductsAction
import productid.SelectedProductIdListener

/** Builds the booking screen's product choice (ProductViewModelFactory). */
class FlowInvoker {
    /**
     * Each call builds a new controller, passing the arguments in the order its constructor takes
     * them.
     */
    fun createSelectedProductFlowProvider(
        getAllProductsAction: GetAllProductsAction,
        selectedProductIdListener: SelectedProductIdListener,
        saveSelectedProductAction: SaveSelectedProductAction,
        productSelectionEventObserver: ProductSelectionEventObserver,
    ): SelectedProductFlowProvider = SelectedProductFlowController(
        getAllProductsAction, selectedProductIdListener, saveSelectedProductAction, productSelectionEventObserver,
    )
}
