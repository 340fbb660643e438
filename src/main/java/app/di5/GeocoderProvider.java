/*
 * Builds an Android Geocoder for Dagger by pulling a Context and a Locale from two injected
 * providers and passing both to GeocoderFactory.createGeocoder(). Nothing is cached here: each
 * get() reads both providers afresh and calls the factory again.
 */
package app.di5;

import android.content.Context;
import android.location.Geocoder;

import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GeocoderProvider implements Factory {
    private final GeocoderFactory module;
    private final Provider contextProvider;
    private final Provider localeProvider;

    public GeocoderProvider(GeocoderFactory module, Provider contextProvider, Provider localeProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.localeProvider = localeProvider;
    }

    @Override
    public Geocoder get() {
        // The raw providers return Object, so a provider bound to another type fails these casts
        // with ClassCastException; the context is fetched before the locale.
        return provideGeocoder(this.module, (Context) this.contextProvider.get(), (Locale) this.localeProvider.get());
    }

    public static GeocoderProvider create(GeocoderFactory module, Provider contextProvider, Provider localeProvider) {
        return new GeocoderProvider(module, contextProvider, localeProvider);
    }

    public static Geocoder provideGeocoder(GeocoderFactory instance, Context context, Locale locale) {
        // A null Geocoder from the factory raises NullPointerException here instead of being
        // returned.
        return (Geocoder) Preconditions.checkNotNull(instance.createGeocoder(context, locale));
    }
}
