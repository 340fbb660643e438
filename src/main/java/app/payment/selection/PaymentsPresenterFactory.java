/*
 * Creates RegistrationPermissionsDelegate objects for Dagger. The five providers are stored in
 * constructor order. Each get resolves all of them, casts the values to the delegate's parameter
 * types and forwards them to newInstance, which returns a fresh delegate on every call.
 */
package app.payment.selection;

import app.onboarding2.SuspendPairAction;
import app.onboarding2.SuspendSaver;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PaymentsPresenterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider coroutineScope;
    private final javax.inject.Provider mutableSignaler;
    private final javax.inject.Provider mutableStateFlow;
    private final javax.inject.Provider suspendPairAction;
    private final javax.inject.Provider suspendSaver;

    /**
     * The order is pair action, saver, state flow, shared flow, then scope. Swapping two providers
     * still compiles but fails with ClassCastException at get.
     */
    public PaymentsPresenterFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        this.suspendPairAction = provider;
        this.suspendSaver = provider2;
        this.mutableStateFlow = provider3;
        this.mutableSignaler = provider4;
        this.coroutineScope = provider5;
    }

    @Override
    public RegistrationPermissionsDelegate get() {
        return newInstance((SuspendPairAction) this.suspendPairAction.get(), (SuspendSaver) this.suspendSaver.get(), (MutableStateFlow) this.mutableStateFlow.get(), (MutableSharedFlow) this.mutableSignaler.get(), (CoroutineScope) this.coroutineScope.get());
    }

    public static PaymentsPresenterFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        return new PaymentsPresenterFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Static path for callers that already hold the dependencies, so no provider is involved.
     */
    public static RegistrationPermissionsDelegate newInstance(SuspendPairAction suspendPairAction, SuspendSaver suspendSaver, MutableStateFlow mutableStateFlow, MutableSharedFlow mutableSignaler, CoroutineScope coroutineScope) {
        return new RegistrationPermissionsDelegate(suspendPairAction, suspendSaver, mutableStateFlow, mutableSignaler, coroutineScope);
    }
}
