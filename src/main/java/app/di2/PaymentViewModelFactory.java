/*
 * Dagger-style factory that yields a ConfigStore. get() takes an AuthViewModelState from the
 * Provider and passes it with the ResponseMapper to the static providePaymentViewModel.
 */
package app.di2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentViewModelFactory implements Factory<ConfigStore> {
    private final ResponseMapper responseMapper;
    private final Provider<AuthViewModelState> provider;

    public PaymentViewModelFactory(ResponseMapper responseMapper, Provider<AuthViewModelState> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static PaymentViewModelFactory create(ResponseMapper responseMapper, Provider<AuthViewModelState> provider) {
        return new PaymentViewModelFactory(responseMapper, provider);
    }

    public static ConfigStore providePaymentViewModel(ResponseMapper responseMapper, AuthViewModelState viewState) {
        // A null from the mapper makes checkNotNullFromProvides throw NullPointerException instead
        // of returning null.
        return (ConfigStore) Preconditions.checkNotNullFromProvides(responseMapper.providePaymentViewModel(viewState));
    }

    @Override
    public ConfigStore get() {
        // Each call fetches the state and builds anew; nothing is cached here.
        return providePaymentViewModel(responseMapper, (AuthViewModelState) provider.get());
    }
}
