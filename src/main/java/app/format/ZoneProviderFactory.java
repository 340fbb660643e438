package app.format;

import Jh.Provider;

import yi.w_2;

import wg.Factory;
import wg.Preconditions;

/**
 * Supplies the w_2 binding, which the time factory builds from a MutableClock.
 */
public final class ZoneProviderFactory implements Factory<w_2> {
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
     * Passes the clock to createOffsetInterceptor, so the result depends on that clock instance.
     */
    public static w_2 provideZoneProvider(TimeFactory timeFactory, MutableClock clock) {
        return (w_2) Preconditions.e(timeFactory.createOffsetInterceptor(clock));
    }

    /**
     * Reads the clock provider on every call; whether the clock is shared depends on that
     * provider.
     */
    @Override
    public w_2 get() {
        return provideZoneProvider(timeFactory, (MutableClock) clockProvider.get());
    }
}
