/*
 * Dagger factory for PaymentMethodsFilter, built from a PaymentRequestType and a
 * FindPreferredPaymentMethodAction. get() resolves both providers on every call and passes them to
 * the static newInstance, so each request yields a new filter. create wraps the two providers in a
 * factory.
 */
package app.onboarding2;

import app.payment2.FindPreferredPaymentMethodAction;
import app.payment2.PaymentRequestType;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentServiceFactory implements Factory {
    private final Provider supplier;
    private final Provider secondSupplier;

    public PaymentServiceFactory(Provider provider, Provider provider2) {
        this.supplier = provider;
        this.secondSupplier = provider2;
    }

    public static PaymentServiceFactory create(Provider factory, Provider factory2) {
        return new PaymentServiceFactory(factory, factory2);
    }

    public static PaymentMethodsFilter newInstance(PaymentRequestType paymentRequestType, FindPreferredPaymentMethodAction findPreferredPaymentMethodAction) {
        return new PaymentMethodsFilter(paymentRequestType, findPreferredPaymentMethodAction);
    }

    /**
     * The first provider must yield the request type and the second the action, or the casts
     * throw.
     */
    @Override
    public PaymentMethodsFilter get() {
        return newInstance(
                (PaymentRequestType) this.supplier.get(),
                (FindPreferredPaymentMethodAction) this.secondSupplier.get()
        );
    }
}
