/*
 * Factory that builds a MutableStateFlow by handing ThreeDsSupport a CoroutineScope taken from the
 * injected Provider. Each get() fetches the scope again and calls createStateFlow again. This
 * class never reuses a state flow.
 */
package app.ride.status;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class OrderProvider implements Factory {
    private final ThreeDsSupport threeDsSupport;
    private final Provider provider;

    public OrderProvider(ThreeDsSupport mutableStateFlow, Provider provider) {
        this.threeDsSupport = mutableStateFlow;
        this.provider = provider;
    }

    public static OrderProvider create(ThreeDsSupport mutableStateFlow, Provider provider) {
        return new OrderProvider(mutableStateFlow, provider);
    }

    /**
     * Throws NullPointerException if createStateFlow returns null, so a null flow is never
     * injected.
     */
    public static MutableStateFlow provideStateFlow(ThreeDsSupport mutableStateFlow, CoroutineScope coroutineScope) {
        return (MutableStateFlow) Preconditions.checkNotNullFromProvides(mutableStateFlow.createStateFlow(coroutineScope));
    }

    @Override
    public MutableStateFlow get() {
        return provideStateFlow(this.threeDsSupport, (CoroutineScope) this.provider.get());
    }
}
