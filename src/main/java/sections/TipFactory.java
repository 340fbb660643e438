/*
 * Builds a BookingStatusStore from one CompositeKnot. The knot is read from the stored provider
 * each time get() is called and passed through newInstance, so every call yields a new store.
 */
package sections;

import de.halfbit.knot3.CompositeKnot;
import location2.BookingStatusStore;

/**
 * Provider for BookingStatusStore, the analytics events of the map's buttons for each booking step.
 */
public final class TipFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;

    public TipFactory(javax.inject.Provider knotProvider) {
        this.knotProvider = knotProvider;
    }

    public static TipFactory create(javax.inject.Provider knotProvider) {
        return new TipFactory(knotProvider);
    }

    public static BookingStatusStore newInstance(CompositeKnot knot) {
        return new BookingStatusStore(knot);
    }

    @Override
    public BookingStatusStore get() {
        // The cast fails with ClassCastException if the provider yields another type.
        return newInstance((CompositeKnot) this.knotProvider.get());
    }
}
