/*
 * Supplies a PersistedValue to Dagger: get() fetches SharedPreferences from its injected provider,
 * passes them to RideCreationModule.providePamReminderPreference() and returns what the module
 * builds.
 */
package app.di5;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.prefs.PersistedValue;
import javax.inject.Provider;

public final class PreferenceStoreProvider implements Factory {
    private final RideCreationModule module;
    private final Provider preferencesProvider;

    public PreferenceStoreProvider(RideCreationModule module, Provider preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PersistedValue get() {
        // The preferences provider is queried on every call and its Object result is cast, so a
        // provider bound to anything other than SharedPreferences fails with ClassCastException.
        return providePreferenceStore(this.module, (SharedPreferences) this.preferencesProvider.get());
    }

    public static PreferenceStoreProvider create(RideCreationModule module, Provider preferencesProvider) {
        return new PreferenceStoreProvider(module, preferencesProvider);
    }

    public static PersistedValue providePreferenceStore(RideCreationModule instance, SharedPreferences preferences) {
        // A null from the module raises NullPointerException instead of being returned.
        return (PersistedValue) Preconditions.checkNotNull(instance.providePamReminderPreference(preferences));
    }
}
