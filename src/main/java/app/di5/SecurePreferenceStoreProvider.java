/*
 * Turns SharedPreferences from an injected provider into a PersistedValue for Dagger via
 * RideCreationModule.provideTicketReminderPreference(). It has the same shape as
 * PreferenceStoreProvider but calls a different module method.
 */
package app.di5;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.prefs.PersistedValue;
import javax.inject.Provider;

public final class SecurePreferenceStoreProvider implements Factory {
    private final RideCreationModule module;
    private final Provider preferencesProvider;

    public SecurePreferenceStoreProvider(RideCreationModule module, Provider preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PersistedValue get() {
        // Each call reads the provider again and casts its Object result to SharedPreferences
        // before delegating; a null result from the module then ends in NullPointerException.
        return provideSecurePreferenceStore(this.module, (SharedPreferences) this.preferencesProvider.get());
    }

    public static SecurePreferenceStoreProvider create(RideCreationModule module, Provider preferencesProvider) {
        return new SecurePreferenceStoreProvider(module, preferencesProvider);
    }

    public static PersistedValue provideSecurePreferenceStore(RideCreationModule instance, SharedPreferences preferences) {
        return (PersistedValue) Preconditions.checkNotNull(instance.provideTicketReminderPreference(preferences));
    }
}
