/*
 * Builds a DrawerLockController from three dependencies held as providers. The constructor and
 * create only store the providers. get() reads each one at the moment it is called and hands the
 * results to newInstance in the order knot, lock controller, marketing consent stream. Every get()
 * therefore yields a new controller.
 */
package sections;

import app.lock.LockController;
import de.halfbit.knot3.CompositeKnot;
import location2.DrawerLockController;
import marketing.MarketingConsentStream;

/**
 * Provider for DrawerLockController, which locks the drawer outside the first booking step.
 */
public final class NotificationFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;
    private final javax.inject.Provider lockControllerProvider;
    private final javax.inject.Provider marketingConsentStreamProvider;

    public NotificationFactory(javax.inject.Provider knotProvider, javax.inject.Provider lockControllerProvider, javax.inject.Provider marketingConsentStreamProvider) {
        this.knotProvider = knotProvider;
        this.lockControllerProvider = lockControllerProvider;
        this.marketingConsentStreamProvider = marketingConsentStreamProvider;
    }

    public static NotificationFactory create(javax.inject.Provider knotProvider, javax.inject.Provider lockControllerProvider, javax.inject.Provider marketingConsentStreamProvider) {
        return new NotificationFactory(knotProvider, lockControllerProvider, marketingConsentStreamProvider);
    }

    /**
     * A caller that already holds the three dependencies can use this without providers. get()
     * also goes through here, so both paths build the controller the same way.
     */
    public static DrawerLockController newInstance(CompositeKnot knot, LockController lockController, MarketingConsentStream marketingConsentStream) {
        return new DrawerLockController(knot, lockController, marketingConsentStream);
    }

    @Override
    public DrawerLockController get() {
        // A provider that returns the wrong type fails here with a ClassCastException, not when
        // the factory is created.
        return newInstance((CompositeKnot) this.knotProvider.get(), (LockController) this.lockControllerProvider.get(), (MarketingConsentStream) this.marketingConsentStreamProvider.get());
    }
}
