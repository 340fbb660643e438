package app.payment.selection;

import app.onboarding2.SuspendSyncer;

import Rh.P_2;

import Uh.A_2;
import Uh.B_2;

/**
 * Factory that builds a PermissionFlowController. Unlike the sibling factories, the tab provider
 * comes last, after the coroutine scope.
 */
public final class PermissionsPresenterFactory implements wg.e_2 {
    private final Jh.a_2 coroutineScope;
    private final Jh.a_2 mutableSignaler;
    private final Jh.a_2 mutableStateFlow;
    private final Jh.a_2 suspendSyncer;
    private final Jh.a_2 tab;

    /**
     * Here provider2 is the state flow. That differs from the other factories, where the second
     * provider has another role.
     */
    public PermissionsPresenterFactory(Jh.a_2 provider, Jh.a_2 provider2, Jh.a_2 provider3, Jh.a_2 provider4, Jh.a_2 provider5) {
        this.suspendSyncer = provider;
        this.mutableStateFlow = provider2;
        this.mutableSignaler = provider3;
        this.coroutineScope = provider4;
        this.tab = provider5;
    }

    @Override
    public PermissionFlowController get() {
        // Each call resolves the providers again and constructs a new controller.
        return newInstance((SuspendSyncer) this.suspendSyncer.get(), (B_2) this.mutableStateFlow.get(), (A_2) this.mutableSignaler.get(), (P_2) this.coroutineScope.get(), (Tab) this.tab.get());
    }

    public static PermissionsPresenterFactory create(Jh.a_2 provider, Jh.a_2 provider2, Jh.a_2 provider3, Jh.a_2 provider4, Jh.a_2 provider5) {
        return new PermissionsPresenterFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static PermissionFlowController newInstance(SuspendSyncer suspendSyncer, B_2 mutableStateFlow, A_2 mutableSignaler, P_2 coroutineScope, Tab tab) {
        return new PermissionFlowController(suspendSyncer, mutableStateFlow, mutableSignaler, coroutineScope, tab);
    }
}
