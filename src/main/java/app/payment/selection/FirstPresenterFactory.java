/*
 * Supplies RegistrationViewModel instances to Dagger from five providers. Each get reads all five
 * providers, casts their values and passes them to newInstance, so every call builds a new view
 * model. Whether the fetcher, submitter, flows and scope are shared depends on the providers
 * themselves.
 */
package app.payment.selection;

import app.onboarding2.RegistrationSubmitter;
import app.onboarding2.SuspendFetcher;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FirstPresenterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider coroutineScope;
    private final javax.inject.Provider mutableSignaler;
    private final javax.inject.Provider mutableStateFlow;
    private final javax.inject.Provider registrationSubmitter;
    private final javax.inject.Provider suspendFetcher;

    /**
     * The positional order is fetcher, submitter, state flow, shared flow, then scope, and get
     * relies on it.
     */
    public FirstPresenterFactory(javax.inject.Provider suspendFetcher, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        this.suspendFetcher = suspendFetcher;
        this.registrationSubmitter = provider2;
        this.mutableStateFlow = provider3;
        this.mutableSignaler = provider4;
        this.coroutineScope = provider5;
    }

    @Override
    public RegistrationViewModel get() {
        // A provider that yields the wrong type surfaces here as a ClassCastException, not at
        // construction.
        return newInstance((SuspendFetcher) this.suspendFetcher.get(), (RegistrationSubmitter) this.registrationSubmitter.get(), (MutableStateFlow) this.mutableStateFlow.get(), (MutableSharedFlow) this.mutableSignaler.get(), (CoroutineScope) this.coroutineScope.get());
    }

    public static FirstPresenterFactory create(javax.inject.Provider suspendFetcher, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        return new FirstPresenterFactory(suspendFetcher, provider2, provider3, provider4, provider5);
    }

    /**
     * Skips the providers, so callers holding concrete dependencies can build the view model
     * directly.
     */
    public static RegistrationViewModel newInstance(SuspendFetcher suspendFetcher, RegistrationSubmitter registrationSubmitter, MutableStateFlow mutableStateFlow, MutableSharedFlow mutableSignaler, CoroutineScope coroutineScope) {
        return new RegistrationViewModel(suspendFetcher, registrationSubmitter, mutableStateFlow, mutableSignaler, coroutineScope);
    }
}
