package app.payment.selection;

import app.onboarding2.RegistrationSubmitter;
import app.onboarding2.SuspendFetcher;

import Rh.P_2;

import Uh.A_2;
import Uh.B_2;

/**
 * Factory that builds a RegistrationViewModel from five providers.
 */
public final class FirstPresenterFactory implements wg.e_2 {
    private final Jh.a_2 coroutineScope;
    private final Jh.a_2 mutableSignaler;
    private final Jh.a_2 mutableStateFlow;
    private final Jh.a_2 registrationSubmitter;
    private final Jh.a_2 suspendFetcher;

    /**
     * Each provider's position fixes which dependency it supplies. The fourth provider feeds
     * mutableSignaler, for example, so callers must pass them in this order.
     */
    public FirstPresenterFactory(Jh.a_2 suspendFetcher, Jh.a_2 provider2, Jh.a_2 provider3, Jh.a_2 provider4, Jh.a_2 provider5) {
        this.suspendFetcher = suspendFetcher;
        this.registrationSubmitter = provider2;
        this.mutableStateFlow = provider3;
        this.mutableSignaler = provider4;
        this.coroutineScope = provider5;
    }

    @Override
    public RegistrationViewModel get() {
        // Every call resolves each provider again and builds a new view model. Providers are read
        // in constructor-argument order and cast to the expected types, so a wrongly typed
        // provider fails here with a ClassCastException.
        return newInstance((SuspendFetcher) this.suspendFetcher.get(), (RegistrationSubmitter) this.registrationSubmitter.get(), (B_2) this.mutableStateFlow.get(), (A_2) this.mutableSignaler.get(), (P_2) this.coroutineScope.get());
    }

    public static FirstPresenterFactory create(Jh.a_2 suspendFetcher, Jh.a_2 provider2, Jh.a_2 provider3, Jh.a_2 provider4, Jh.a_2 provider5) {
        return new FirstPresenterFactory(suspendFetcher, provider2, provider3, provider4, provider5);
    }

    /**
     * Direct construction path that takes already-resolved dependencies and bypasses the
     * providers.
     */
    public static RegistrationViewModel newInstance(SuspendFetcher suspendFetcher, RegistrationSubmitter registrationSubmitter, B_2 mutableStateFlow, A_2 mutableSignaler, P_2 coroutineScope) {
        return new RegistrationViewModel(suspendFetcher, registrationSubmitter, mutableStateFlow, mutableSignaler, coroutineScope);
    }
}
