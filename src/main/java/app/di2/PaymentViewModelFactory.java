package app.di2;

import Jh.a_2;

import wg.e_2;
import wg.i_2;

/**
 * Produces a ConfigStore, despite the class name, built from the current AuthViewModelState.
 */
public final class PaymentViewModelFactory implements e_2<ConfigStore> {
    private final ResponseMapper responseMapper;
    private final a_2<AuthViewModelState> provider;

    public PaymentViewModelFactory(ResponseMapper responseMapper, a_2<AuthViewModelState> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static PaymentViewModelFactory create(ResponseMapper responseMapper, a_2<AuthViewModelState> provider) {
        return new PaymentViewModelFactory(responseMapper, provider);
    }

    public static ConfigStore providePaymentViewModel(ResponseMapper responseMapper, AuthViewModelState viewState) {
        return (ConfigStore) i_2.e(responseMapper.providePaymentViewModel(viewState));
    }

    @Override
    public ConfigStore get() {
        // The view state is fetched from the provider on every get, never stored.
        return providePaymentViewModel(responseMapper, (AuthViewModelState) provider.get());
    }
}
