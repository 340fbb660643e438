/*
 * Supplies BootstrapPaymentsOnboardingAction instances to Dagger by combining a
 * BootstrapRepository, a PrivacyViewModel and marketing CheckoutOptions. get() reads the three
 * providers in constructor order and forwards the values to newInstance, which calls the action's
 * constructor. create and newInstance are the static entry points for wiring the factory or for
 * building the action without it.
 */
package app.onboarding2;

import app.bootstrap.BootstrapRepository;

import marketing.CheckoutOptions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CheckoutFactory implements Factory {
    private final Provider supplier;
    private final Provider secondSupplier;
    private final Provider thirdSupplier;

    public CheckoutFactory(Provider provider, Provider provider2, Provider provider3) {
        this.supplier = provider;
        this.secondSupplier = provider2;
        this.thirdSupplier = provider3;
    }

    public static CheckoutFactory create(Provider factory, Provider factory2, Provider factory3) {
        return new CheckoutFactory(factory, factory2, factory3);
    }

    public static BootstrapPaymentsOnboardingAction newInstance(BootstrapRepository bootstrapRepository,
                                                                PrivacyViewModel privacyViewModel,
                                                                CheckoutOptions checkoutOptions) {
        return new BootstrapPaymentsOnboardingAction(bootstrapRepository, privacyViewModel, checkoutOptions);
    }

    /**
     * Provider order is fixed: the first supplies the repository, the second the view model and
     * the third the options. A mismatch surfaces as a ClassCastException here.
     */
    @Override
    public BootstrapPaymentsOnboardingAction get() {
        return newInstance(
                (BootstrapRepository) this.supplier.get(),
                (PrivacyViewModel) this.secondSupplier.get(),
                (CheckoutOptions) this.thirdSupplier.get()
        );
    }
}
