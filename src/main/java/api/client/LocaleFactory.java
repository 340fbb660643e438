package api.client;

import Jh.Provider;
import android.content.Context;
import java.util.Locale;
import wg.Factory;
import wg.Preconditions;

/**
 * Supplies the Locale that the composer picks for a Context.
 */
public final class LocaleFactory implements Factory {
    private final Composer module;
    private final Provider context;

    public LocaleFactory(Composer composer, Provider provider) {
        this.module = composer;
        this.context = provider;
    }

    public static LocaleFactory create(Composer composer, Provider provider) {
        return new LocaleFactory(composer, provider);
    }

    public static Locale provideLocale(Composer composer, Context context) {
        // A null locale from the composer fails here rather than reaching the HTTP client setup.
        return (Locale) Preconditions.e(composer.getLocale(context));
    }

    @Override
    public Locale get() {
        return provideLocale(this.module, (Context) this.context.get());
    }
}
