/*
 * Dagger factory for BootstrapPrivacyPolicyUrlAction. get() obtains an ApiService from its single
 * provider and builds a new action through newInstance on each call, and create wraps the
 * provider.
 */
package app.onboarding2;

import app.api.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReceiptProviderFactory implements Factory {
    private final Provider supplier;

    public ReceiptProviderFactory(Provider provider) {
        this.supplier = provider;
    }

    public static ReceiptProviderFactory create(Provider factory) {
        return new ReceiptProviderFactory(factory);
    }

    public static BootstrapPrivacyPolicyUrlAction newInstance(ApiService apiService) {
        return new BootstrapPrivacyPolicyUrlAction(apiService);
    }

    @Override
    public BootstrapPrivacyPolicyUrlAction get() {
        return newInstance((ApiService) this.supplier.get());
    }
}
