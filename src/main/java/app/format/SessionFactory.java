/*
 * Builds the MutableClock from a TimeSource through TimeFactory.createTimeOffsetProvider.
 * ClockFactory and ZoneProviderFactory both take a MutableClock, so this sits between
 * DateModuleFactory's TimeSource and them.
 */
package app.format;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionFactory implements Factory<MutableClock> {
    private final TimeFactory timeFactory;
    private final Provider<TimeSource> timeSourceProvider;

    public SessionFactory(TimeFactory timeFactory, Provider<TimeSource> timeSourceProvider) {
        this.timeFactory = timeFactory;
        this.timeSourceProvider = timeSourceProvider;
    }

    public static SessionFactory create(TimeFactory timeFactory, Provider<TimeSource> timeSourceProvider) {
        return new SessionFactory(timeFactory, timeSourceProvider);
    }

    /**
     * A null result throws NullPointerException.
     */
    public static MutableClock provideSession(TimeFactory timeFactory, TimeSource timeSource) {
        return (MutableClock) Preconditions.checkNotNullFromProvides(timeFactory.createTimeOffsetProvider(timeSource));
    }

    @Override
    public MutableClock get() {
        // The TimeSource is fetched from its provider on each call, so whether consumers share one
        // clock depends on the provider passed in.
        return provideSession(timeFactory, (TimeSource) timeSourceProvider.get());
    }
}
