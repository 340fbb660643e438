/*
 * Dagger factory producing UserPrivacyUpdater from a BooleanSuspendAction and an AccountSource.
 * get() resolves the two providers in constructor order and passes them to newInstance, so each
 * call yields a new updater.
 */
package app.onboarding2;

import marketing.AccountSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReceiptFactory implements Factory {
    private final Provider supplier;
    private final Provider secondSupplier;

    public ReceiptFactory(Provider provider, Provider provider2) {
        this.supplier = provider;
        this.secondSupplier = provider2;
    }

    public static ReceiptFactory create(Provider factory, Provider factory2) {
        return new ReceiptFactory(factory, factory2);
    }

    public static UserPrivacyUpdater newInstance(BooleanSuspendAction booleanSuspendAction, AccountSource accountSource) {
        return new UserPrivacyUpdater(booleanSuspendAction, accountSource);
    }

    /**
     * Swapping the providers when wiring breaks these casts with ClassCastException.
     */
    @Override
    public UserPrivacyUpdater get() {
        return newInstance(
                (BooleanSuspendAction) this.supplier.get(),
                (AccountSource) this.secondSupplier.get()
        );
    }
}
