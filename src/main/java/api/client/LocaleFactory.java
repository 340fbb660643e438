/*
 * Dagger factory obtaining a Locale by passing the provided Android Context to
 * LocaleModule.getLocale.
 */
package api.client;

import javax.inject.Provider;
import android.content.Context;
import app.config.LocaleModule;

import java.util.Locale;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocaleFactory implements Factory {
    private final LocaleModule module;
    private final Provider context;

    public LocaleFactory(LocaleModule composer, Provider provider) {
        this.module = composer;
        this.context = provider;
    }

    public static LocaleFactory create(LocaleModule composer, Provider provider) {
        return new LocaleFactory(composer, provider);
    }

    public static Locale provideLocale(LocaleModule composer, Context context) {
        // The module result must not be null, or checkNotNullFromProvides throws a
        // NullPointerException.
        return (Locale) Preconditions.checkNotNullFromProvides(composer.getLocale(context));
    }

    @Override
    public Locale get() {
        // The Context comes from the provider on each get() and is not cached here.
        return provideLocale(this.module, (Context) this.context.get());
    }
}
