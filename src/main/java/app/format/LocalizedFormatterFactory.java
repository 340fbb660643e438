/*
 * Builds the DateFormatter from a TimeSource, an Android Context and a Locale through
 * TimeFactory.createTimeFormatter. get resolves each of the three Providers on every call, so a
 * new formatter is requested each time, using the Locale the provider currently returns.
 * RangeFormatterFactory takes its DateFormatter from a Provider of this type.
 */
package app.format;

import android.content.Context;

import javax.inject.Provider;

import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalizedFormatterFactory implements Factory<DateFormatter> {
    private final TimeFactory timeFactory;
    private final Provider<TimeSource> timeSourceProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Locale> localeProvider;

    public LocalizedFormatterFactory(TimeFactory timeFactory,
                                     Provider<TimeSource> timeSourceProvider,
                                     Provider<Context> contextProvider,
                                     Provider<Locale> localeProvider) {
        this.timeFactory = timeFactory;
        this.timeSourceProvider = timeSourceProvider;
        this.contextProvider = contextProvider;
        this.localeProvider = localeProvider;
    }

    public static LocalizedFormatterFactory create(TimeFactory timeFactory,
                                                   Provider<TimeSource> timeSourceProvider,
                                                   Provider<Context> contextProvider,
                                                   Provider<Locale> localeProvider) {
        return new LocalizedFormatterFactory(timeFactory, timeSourceProvider, contextProvider, localeProvider);
    }

    /**
     * Static, so callers already holding resolved values can build the formatter without a factory
     * instance; a null from createTimeFormatter throws NullPointerException.
     */
    public static DateFormatter provideFormatter(TimeFactory timeFactory,
                                                 TimeSource timeSource,
                                                 Context context,
                                                 Locale locale) {
        return (DateFormatter) Preconditions.checkNotNullFromProvides(
                timeFactory.createTimeFormatter(timeSource, context, locale)
        );
    }

    @Override
    public DateFormatter get() {
        // Providers are resolved in argument order: time source, then context, then locale; a
        // provider that throws stops the later ones from being asked.
        return provideFormatter(
                timeFactory,
                (TimeSource) timeSourceProvider.get(),
                (Context) contextProvider.get(),
                (Locale) localeProvider.get()
        );
    }
}
