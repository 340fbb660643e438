/*
 * Wraps the one MarkerView its provider yields in a ProductDelegateForwarder, building a new
 * forwarder on each get().
 */
package map;

import app.map.ProductDelegateForwarder;
import location2.MarkerView;

/**
 * Provider for the product delegate that the product selection sheet reads.
 */
public final class MapStateFactory implements dagger.internal.Factory {
    private final javax.inject.Provider productDelegateProvider;

    public MapStateFactory(javax.inject.Provider productDelegateProvider) {
        this.productDelegateProvider = productDelegateProvider;
    }

    public static MapStateFactory create(javax.inject.Provider productDelegateProvider) {
        return new MapStateFactory(productDelegateProvider);
    }

    public static ProductDelegateForwarder newInstance(MarkerView productDelegate) {
        return new ProductDelegateForwarder(productDelegate);
    }

    @Override
    public ProductDelegateForwarder get() {
        // Fails with ClassCastException if the provider yields something that is not a MarkerView,
        // and with NullPointerException if the provider itself is null.
        return newInstance((MarkerView) this.productDelegateProvider.get());
    }
}
