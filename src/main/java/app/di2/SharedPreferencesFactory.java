package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import Jh.a_2;

import wg.e_2;
import wg.i_2;

/**
 * Derives SharedPreferences from the Context the provider supplies; each get asks the mapper
 * again.
 */
public final class SharedPreferencesFactory implements e_2<SharedPreferences> {
    private final ResponseMapper responseMapper;
    private final a_2<Context> provider;

    public SharedPreferencesFactory(ResponseMapper responseMapper, a_2<Context> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static SharedPreferencesFactory create(ResponseMapper responseMapper, a_2<Context> provider) {
        return new SharedPreferencesFactory(responseMapper, provider);
    }

    public static SharedPreferences provideSharedPreferences(ResponseMapper responseMapper, Context context) {
        // The context is resolved by the caller or get before this call.
        return (SharedPreferences) i_2.e(responseMapper.provideSharedPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(responseMapper, (Context) provider.get());
    }
}
