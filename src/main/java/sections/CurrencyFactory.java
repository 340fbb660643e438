/*
 * A Dagger factory for BackNavigationFeature: each get() fetches a CompositeKnot from its one
 * provider and hands it to newInstance, which calls the constructor.
 */
package sections;

import de.halfbit.knot3.CompositeKnot;
import location2.BackNavigationFeature;

/**
 * Provider for BackNavigationFeature, the back button and back navigation between the ride-creation steps.
 */
public final class CurrencyFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;

    public CurrencyFactory(javax.inject.Provider knotProvider) {
        this.knotProvider = knotProvider;
    }

    public static CurrencyFactory create(javax.inject.Provider knotProvider) {
        return new CurrencyFactory(knotProvider);
    }

    public static BackNavigationFeature newInstance(CompositeKnot knot) {
        return new BackNavigationFeature(knot);
    }

    @Override
    public BackNavigationFeature get() {
        // A new feature every call; the knot is shared only if its provider returns the same
        // instance.
        return newInstance((CompositeKnot) this.knotProvider.get());
    }
}
