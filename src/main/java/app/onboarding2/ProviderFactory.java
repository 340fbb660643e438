/*
 * Dagger factory for SignUpUseCase. get() takes an ApiService from its provider and constructs a
 * new use case through the static newInstance, which callers may also use directly.
 */
package app.onboarding2;

import app.api.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory {
    private final Provider supplier;

    public ProviderFactory(Provider provider) {
        this.supplier = provider;
    }

    public static ProviderFactory create(Provider factory) {
        return new ProviderFactory(factory);
    }

    public static SignUpUseCase newInstance(ApiService apiService) {
        return new SignUpUseCase(apiService);
    }

    @Override
    public SignUpUseCase get() {
        return newInstance((ApiService) this.supplier.get());
    }
}
