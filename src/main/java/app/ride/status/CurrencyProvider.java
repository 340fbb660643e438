/*
 * Factory returning the ActionRelay made by ThreeDsSupport.createActionRelay. Each get() calls
 * that method again, so whether relays are shared depends on it.
 */
package app.ride.status;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import relay.ActionRelay;

public final class CurrencyProvider implements Factory {
    private final ThreeDsSupport threeDsSupport;

    public CurrencyProvider(ThreeDsSupport actionRelay) {
        this.threeDsSupport = actionRelay;
    }

    public static CurrencyProvider create(ThreeDsSupport actionRelay) {
        return new CurrencyProvider(actionRelay);
    }

    /**
     * Rejects a null relay with a NullPointerException before injection.
     */
    public static ActionRelay provideActionRelay(ThreeDsSupport actionRelay) {
        return (ActionRelay) Preconditions.checkNotNullFromProvides(actionRelay.createActionRelay());
    }

    @Override
    public ActionRelay get() {
        return provideActionRelay(this.threeDsSupport);
    }
}
