/*
 * Dagger factory that turns a MutableClock into a TimeOffsetProvider through
 * TimeFactory.createOffsetSource.
 */
package app.format;

import javax.inject.Provider;

import app.api3.TimeOffsetProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockFactory implements Factory<TimeOffsetProvider> {
    private final TimeFactory timeFactory;
    private final Provider<MutableClock> clockProvider;

    public ClockFactory(TimeFactory timeFactory, Provider<MutableClock> clockProvider) {
        this.timeFactory = timeFactory;
        this.clockProvider = clockProvider;
    }

    public static ClockFactory create(TimeFactory timeFactory, Provider<MutableClock> clockProvider) {
        return new ClockFactory(timeFactory, clockProvider);
    }

    /**
     * Throws NullPointerException when createOffsetSource returns null.
     */
    public static TimeOffsetProvider provideClock(TimeFactory timeFactory, MutableClock clock) {
        return (TimeOffsetProvider) Preconditions.checkNotNullFromProvides(timeFactory.createOffsetSource(clock));
    }

    @Override
    public TimeOffsetProvider get() {
        // The clock is pulled from its Provider on each get, so every call builds a new offset
        // source from whatever clock the provider yields.
        return provideClock(timeFactory, (MutableClock) clockProvider.get());
    }
}
