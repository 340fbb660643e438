/*
 * Wraps a DateFormatter into a RangeFormatter through TimeFactory.createRangeFormatter, so range
 * text builds on whichever DateFormatter the provider supplies.
 */
package app.format;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RangeFormatterFactory implements Factory<RangeFormatter> {
    private final TimeFactory timeFactory;
    private final Provider<DateFormatter> dateFormatterProvider;

    public RangeFormatterFactory(TimeFactory timeFactory, Provider<DateFormatter> dateFormatterProvider) {
        this.timeFactory = timeFactory;
        this.dateFormatterProvider = dateFormatterProvider;
    }

    public static RangeFormatterFactory create(TimeFactory timeFactory, Provider<DateFormatter> dateFormatterProvider) {
        return new RangeFormatterFactory(timeFactory, dateFormatterProvider);
    }

    /**
     * A null from createRangeFormatter throws NullPointerException.
     */
    public static RangeFormatter provideRangeFormatter(TimeFactory timeFactory, DateFormatter dateFormatter) {
        return (RangeFormatter) Preconditions.checkNotNullFromProvides(timeFactory.createRangeFormatter(dateFormatter));
    }

    @Override
    public RangeFormatter get() {
        // The DateFormatter provider is asked on each get; with LocalizedFormatterFactory behind
        // it, that also resolves a TimeSource, Context and Locale.
        return provideRangeFormatter(timeFactory, (DateFormatter) dateFormatterProvider.get());
    }
}
