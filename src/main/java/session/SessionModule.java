package session;

import app.product.selection.ProductSelectionEventSender;
import app.product.selection.SaveSelectedProductAction;
import app.product.selection.SelectedProductAction;
import app.product.selection.SelectedProductFlowProvider;

/**
 * The selected-product slice that the ride-creation graph (app.di5.DaggerAppComponent) reads: the
 * selected product, how a choice is saved, the flow of the choice and the signal that asks for one.
 */
public interface SessionModule {
    SelectedProductAction getSelectedProductAction();

    SaveSelectedProductAction getSaveSelectedProductAction();

    SelectedProductFlowProvider getSelectedProductFlowProvider();

    ProductSelectionEventSender getProductSelectionEvents();
}
