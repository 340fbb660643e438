package app.onboarding2;

import app.api.ApiService;

import Jh.a_2;

import dagger.internal.Factory;

/**
 * Dagger factory producing a new SignUpUseCase on every get(); nothing is cached here.
 */
public final class ProviderFactory implements Factory {
    private final a_2 supplier;

    public ProviderFactory(a_2 provider) {
        this.supplier = provider;
    }

    public static ProviderFactory create(a_2 factory) {
        return new ProviderFactory(factory);
    }

    public static SignUpUseCase newInstance(ApiService apiService) {
        return new SignUpUseCase(apiService);
    }

    @Override
    public SignUpUseCase get() {
        // The supplier is resolved on each call, so scoping is decided by the supplier.
        return newInstance((ApiService) this.supplier.get());
    }
}
