package app.product.selection;

import app.bootstrap2.GetAllProductsAction;
import preferences.SelectedProductIdListener;

/**
 * selectedProductSourceFactory is held directly, while the other two values are fetched through
 * get() on every get() call.
 */
public final class FlowProviderFactory implements wg.e_2 {
    private final SelectedProductSourceFactory selectedProductSourceFactory;
    private final Jh.a_2 getAllProductsActionProvider;
    private final Jh.a_2 selectedProductIdListenerProvider;

    /**
     * Both Jh.a_2 parameters share a type, so swapping them compiles and only fails at the casts
     * in get().
     */
    public FlowProviderFactory(SelectedProductSourceFactory selectedProductSource, Jh.a_2 getAllProductsAction, Jh.a_2 selectedProductIdListener) {
        this.selectedProductSourceFactory = selectedProductSource;
        this.getAllProductsActionProvider = getAllProductsAction;
        this.selectedProductIdListenerProvider = selectedProductIdListener;
    }

    public static FlowProviderFactory create(SelectedProductSourceFactory selectedProductSourceFactory, Jh.a_2 getAllProductsActionProvider, Jh.a_2 selectedProductIdListenerProvider) {
        return new FlowProviderFactory(selectedProductSourceFactory, getAllProductsActionProvider, selectedProductIdListenerProvider);
    }

    /**
     * The built source passes through wg.i_2.e and is then cast. A result of another type throws
     * ClassCastException.
     */
    public static SelectedProductAction createFlowProvider(SelectedProductSourceFactory selectedProductSourceFactory, GetAllProductsAction getAllProductsAction, SelectedProductIdListener selectedProductIdListener) {
        return (SelectedProductAction) wg.i_2.e(selectedProductSourceFactory.createSelectedProductSource(getAllProductsAction, selectedProductIdListener));
    }

    @Override
    public SelectedProductAction get() {
        return createFlowProvider(this.selectedProductSourceFactory, (GetAllProductsAction) this.getAllProductsActionProvider.get(), (SelectedProductIdListener) this.selectedProductIdListenerProvider.get());
    }
}
