/*
 * Factory for a TimeSource built by TimeFactory.createTimeProvider with no other inputs;
 * SessionFactory and LocalizedFormatterFactory take a TimeSource as input.
 */
package app.format;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DateModuleFactory implements Factory<TimeSource> {
    private final TimeFactory timeFactory;

    public DateModuleFactory(TimeFactory timeFactory) {
        this.timeFactory = timeFactory;
    }

    public static DateModuleFactory create(TimeFactory timeFactory) {
        return new DateModuleFactory(timeFactory);
    }

    /**
     * A null result throws NullPointerException rather than reaching consumers.
     */
    public static TimeSource provideDateModule(TimeFactory timeFactory) {
        return (TimeSource) Preconditions.checkNotNullFromProvides(timeFactory.createTimeProvider());
    }

    @Override
    public TimeSource get() {
        return provideDateModule(timeFactory);
    }
}
