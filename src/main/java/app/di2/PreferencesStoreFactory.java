/*
 * Dagger-style factory that produces a SharedPreferencesMigration from two SharedPreferences
 * instances. get() draws one from each Provider and passes them, in that order, with the
 * ResponseMapper to the static providePreferencesStore.
 */
package app.di2;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesStoreFactory implements Factory<SharedPreferencesMigration> {
    private final ResponseMapper responseMapper;
    private final Provider<SharedPreferences> preferencesProvider;
    /**
     * Second SharedPreferences source, kept apart from preferencesProvider. The two are passed by
     * position, so swapping the constructor arguments swaps their roles in the mapper.
     */
    private final Provider<SharedPreferences> otherPreferencesProvider;

    public PreferencesStoreFactory(ResponseMapper responseMapper, Provider<SharedPreferences> preferencesProvider, Provider<SharedPreferences> otherPreferencesProvider) {
        this.responseMapper = responseMapper;
        this.preferencesProvider = preferencesProvider;
        this.otherPreferencesProvider = otherPreferencesProvider;
    }

    public static PreferencesStoreFactory create(ResponseMapper responseMapper, Provider<SharedPreferences> preferencesProvider, Provider<SharedPreferences> otherPreferencesProvider) {
        return new PreferencesStoreFactory(responseMapper, preferencesProvider, otherPreferencesProvider);
    }

    public static SharedPreferencesMigration providePreferencesStore(ResponseMapper responseMapper, SharedPreferences preferences, SharedPreferences shared) {
        // A null result from the mapper raises NullPointerException through
        // checkNotNullFromProvides.
        return (SharedPreferencesMigration) Preconditions.checkNotNullFromProvides(responseMapper.providePreferencesStore(preferences, shared));
    }

    @Override
    public SharedPreferencesMigration get() {
        // Both providers are queried again on each call.
        return providePreferencesStore(responseMapper, (SharedPreferences) preferencesProvider.get(), (SharedPreferences) otherPreferencesProvider.get());
    }
}
