/*
 * Produces PermissionFlowController instances for Dagger from five providers, one of which
 * supplies the Tab passed to the controller. Each get resolves every provider and passes the cast
 * values to newInstance, so a new controller is made per call.
 */
package app.payment.selection;

import app.onboarding2.SuspendSyncer;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PermissionsPresenterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider coroutineScope;
    private final javax.inject.Provider mutableSignaler;
    private final javax.inject.Provider mutableStateFlow;
    private final javax.inject.Provider suspendSyncer;
    private final javax.inject.Provider tab;

    /**
     * The Tab provider comes last, after the syncer, state flow, shared flow and scope, and get
     * casts in this same order.
     */
    public PermissionsPresenterFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        this.suspendSyncer = provider;
        this.mutableStateFlow = provider2;
        this.mutableSignaler = provider3;
        this.coroutineScope = provider4;
        this.tab = provider5;
    }

    @Override
    public PermissionFlowController get() {
        // The Tab is read on every get, so a provider that returns different tabs yields
        // controllers built with different tabs.
        return newInstance((SuspendSyncer) this.suspendSyncer.get(), (MutableStateFlow) this.mutableStateFlow.get(), (MutableSharedFlow) this.mutableSignaler.get(), (CoroutineScope) this.coroutineScope.get(), (Tab) this.tab.get());
    }

    public static PermissionsPresenterFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        return new PermissionsPresenterFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static PermissionFlowController newInstance(SuspendSyncer suspendSyncer, MutableStateFlow mutableStateFlow, MutableSharedFlow mutableSignaler, CoroutineScope coroutineScope, Tab tab) {
        return new PermissionFlowController(suspendSyncer, mutableStateFlow, mutableSignaler, coroutineScope, tab);
    }
}
