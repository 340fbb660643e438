/*
 * Dagger factory that creates a BootstrapPaymentMethodTypesAction from a single
 * BootstrapRepository provider. get() fetches the repository and delegates to newInstance,
 * building a new action on each call.
 */
package app.onboarding2;

import app.bootstrap.BootstrapRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentStatusFactory implements Factory {
    private final Provider supplier;

    public PaymentStatusFactory(Provider provider) {
        this.supplier = provider;
    }

    public static PaymentStatusFactory create(Provider factory) {
        return new PaymentStatusFactory(factory);
    }

    public static BootstrapPaymentMethodTypesAction newInstance(BootstrapRepository bootstrapRepository) {
        return new BootstrapPaymentMethodTypesAction(bootstrapRepository);
    }

    /**
     * A provider of any other type fails at this cast.
     */
    @Override
    public BootstrapPaymentMethodTypesAction get() {
        return newInstance((BootstrapRepository) this.supplier.get());
    }
}
