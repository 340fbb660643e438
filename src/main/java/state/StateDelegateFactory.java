package state;

import app.feature.StateBridge;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Dagger-style factory of the ride status screen's StateBridge: it mirrors the knot's state into the
 * screen's state holder and writes from elsewhere back into the knot.
 */
public final class StateDelegateFactory implements Factory<StateBridge> {
    private final Provider stateProvider;
    private final Provider scopeProvider;

    private StateDelegateFactory(Provider stateProvider, Provider scopeProvider) {
        this.stateProvider = stateProvider;
        this.scopeProvider = scopeProvider;
    }

    public static StateDelegateFactory create(Provider stateProvider, Provider scopeProvider) {
        return new StateDelegateFactory(stateProvider, scopeProvider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public StateBridge get() {
        return new StateBridge((MutableStateFlow<Object>) stateProvider.get(), (CoroutineScope) scopeProvider.get());
    }
}
