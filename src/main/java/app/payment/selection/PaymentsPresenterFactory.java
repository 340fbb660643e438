package app.payment.selection;

import app.onboarding2.SuspendPairAction;
import app.onboarding2.SuspendSaver;

import Rh.P_2;

import Uh.A_2;
import Uh.B_2;

/**
 * Factory that builds a RegistrationPermissionsDelegate from five providers.
 */
public final class PaymentsPresenterFactory implements wg.e_2 {
    private final Jh.a_2 coroutineScope;
    private final Jh.a_2 mutableSignaler;
    private final Jh.a_2 mutableStateFlow;
    private final Jh.a_2 suspendPairAction;
    private final Jh.a_2 suspendSaver;

    /**
     * The position of each provider decides its role. The first is the pair action, then the
     * saver, state flow, signaler and scope.
     */
    public PaymentsPresenterFactory(Jh.a_2 provider, Jh.a_2 provider2, Jh.a_2 provider3, Jh.a_2 provider4, Jh.a_2 provider5) {
        this.suspendPairAction = provider;
        this.suspendSaver = provider2;
        this.mutableStateFlow = provider3;
        this.mutableSignaler = provider4;
        this.coroutineScope = provider5;
    }

    @Override
    public RegistrationPermissionsDelegate get() {
        // Resolves all five providers on each call, so each get returns a new delegate.
        return newInstance((SuspendPairAction) this.suspendPairAction.get(), (SuspendSaver) this.suspendSaver.get(), (B_2) this.mutableStateFlow.get(), (A_2) this.mutableSignaler.get(), (P_2) this.coroutineScope.get());
    }

    public static PaymentsPresenterFactory create(Jh.a_2 provider, Jh.a_2 provider2, Jh.a_2 provider3, Jh.a_2 provider4, Jh.a_2 provider5) {
        return new PaymentsPresenterFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Builds the delegate directly from resolved dependencies.
     */
    public static RegistrationPermissionsDelegate newInstance(SuspendPairAction suspendPairAction, SuspendSaver suspendSaver, B_2 mutableStateFlow, A_2 mutableSignaler, P_2 coroutineScope) {
        return new RegistrationPermissionsDelegate(suspendPairAction, suspendSaver, mutableStateFlow, mutableSignaler, coroutineScope);
    }
}
