/*
 * Dagger-style factory that obtains SharedPreferences from a Context through the ResponseMapper.
 * get() takes the Context from the Provider and calls the static provideSharedPreferences.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
    private final ResponseMapper responseMapper;
    private final Provider<Context> provider;

    public SharedPreferencesFactory(ResponseMapper responseMapper, Provider<Context> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static SharedPreferencesFactory create(ResponseMapper responseMapper, Provider<Context> provider) {
        return new SharedPreferencesFactory(responseMapper, provider);
    }

    public static SharedPreferences provideSharedPreferences(ResponseMapper responseMapper, Context context) {
        // checkNotNullFromProvides raises NullPointerException if the mapper returns null, so the
        // preferences handed out are never null.
        return (SharedPreferences) Preconditions.checkNotNullFromProvides(responseMapper.provideSharedPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        // The Context is fetched on each call and the mapper is consulted again.
        return provideSharedPreferences(responseMapper, (Context) provider.get());
    }
}
