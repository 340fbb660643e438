/*
 * Dagger factory for a SelectedProductAction. Each get pulls a GetAllProductsAction and a
 * SelectedProductIdListener from the two stored providers, casts them, and passes them with the
 * stored SelectedProductSourceFactory to the static createFlowProvider. That method asks the
 * source factory for the source, checks it is not null, and casts it to SelectedProductAction. The
 * static create only wraps the constructor, and the factory holds no cache of its own.
 */
package app.product.selection;

import app.bootstrap2.GetAllProductsAction;
import productid.SelectedProductIdListener;

public final class FlowProviderFactory implements dagger.internal.Factory {
    private final SelectedProductSourceFactory selectedProductSourceFactory;
    private final javax.inject.Provider getAllProductsActionProvider;
    private final javax.inject.Provider selectedProductIdListenerProvider;

    /**
     * Both javax.inject.Provider parameters share a type, so swapping them compiles and only fails at the casts
     * in get().
     */
    public FlowProviderFactory(SelectedProductSourceFactory selectedProductSource, javax.inject.Provider getAllProductsAction, javax.inject.Provider selectedProductIdListener) {
        this.selectedProductSourceFactory = selectedProductSource;
        this.getAllProductsActionProvider = getAllProductsAction;
        this.selectedProductIdListenerProvider = selectedProductIdListener;
    }

    public static FlowProviderFactory create(SelectedProductSourceFactory selectedProductSourceFactory, javax.inject.Provider getAllProductsActionProvider, javax.inject.Provider selectedProductIdListenerProvider) {
        return new FlowProviderFactory(selectedProductSourceFactory, getAllProductsActionProvider, selectedProductIdListenerProvider);
    }

    /**
     * The built source passes through dagger.internal.Preconditions.e and is then cast. A result of another type throws
     * ClassCastException.
     */
    public static SelectedProductAction createFlowProvider(SelectedProductSourceFactory selectedProductSourceFactory, GetAllProductsAction getAllProductsAction, SelectedProductIdListener selectedProductIdListener) {
        // A null from the source factory throws NullPointerException here, before the cast is
        // reached.
        return (SelectedProductAction) dagger.internal.Preconditions.checkNotNullFromProvides(selectedProductSourceFactory.createSelectedProductSource(getAllProductsAction, selectedProductIdListener));
    }

    @Override
    public SelectedProductAction get() {
        // Both providers are queried again on every call, so whether instances are shared depends
        // on those providers, not on this factory.
        return createFlowProvider(this.selectedProductSourceFactory, (GetAllProductsAction) this.getAllProductsActionProvider.get(), (SelectedProductIdListener) this.selectedProductIdListenerProvider.get());
    }
}
