/*
 * Links the time graph to OkHttp: a MutableClock, such as the one SessionFactory builds, goes
 * through TimeFactory.createOffsetInterceptor on each get.
 */
package app.format;

import javax.inject.Provider;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Interceptor binding, which the time factory builds from a MutableClock.
 */
public final class ZoneProviderFactory implements Factory<Interceptor> {
    private final TimeFactory timeFactory;
    private final Provider<MutableClock> clockProvider;

    public ZoneProviderFactory(TimeFactory timeFactory, Provider<MutableClock> clockProvider) {
        this.timeFactory = timeFactory;
        this.clockProvider = clockProvider;
    }

    public static ZoneProviderFactory create(TimeFactory timeFactory, Provider<MutableClock> clockProvider) {
        return new ZoneProviderFactory(timeFactory, clockProvider);
    }

    /**
     * A null interceptor throws NullPointerException instead of entering the OkHttp chain.
     */
    public static Interceptor provideZoneProvider(TimeFactory timeFactory, MutableClock clock) {
        return (Interceptor) Preconditions.checkNotNullFromProvides(timeFactory.createOffsetInterceptor(clock));
    }

    @Override
    public Interceptor get() {
        // The clock provider is asked again on every get, so each call may yield a new
        // Interceptor.
        return provideZoneProvider(timeFactory, (MutableClock) clockProvider.get());
    }
}
