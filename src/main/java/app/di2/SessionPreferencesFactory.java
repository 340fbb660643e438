/*
 * Dagger-style factory producing an AuthStore from SharedPreferences and a
 * SharedPreferencesMigration. get() draws both from their Providers and hands them, with the
 * ResponseMapper, to the static provideSessionPreferences.
 */
package app.di2;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionPreferencesFactory implements Factory<AuthStore> {
    private final ResponseMapper responseMapper;
    private final Provider<SharedPreferences> preferencesProvider;
    /**
     * Supplies the SharedPreferencesMigration, so the migration object exists before the AuthStore
     * is built from it.
     */
    private final Provider<SharedPreferencesMigration> actionProvider;

    public SessionPreferencesFactory(ResponseMapper responseMapper, Provider<SharedPreferences> preferencesProvider, Provider<SharedPreferencesMigration> actionProvider) {
        this.responseMapper = responseMapper;
        this.preferencesProvider = preferencesProvider;
        this.actionProvider = actionProvider;
    }

    public static SessionPreferencesFactory create(ResponseMapper responseMapper, Provider<SharedPreferences> preferencesProvider, Provider<SharedPreferencesMigration> actionProvider) {
        return new SessionPreferencesFactory(responseMapper, preferencesProvider, actionProvider);
    }

    public static AuthStore provideSessionPreferences(ResponseMapper responseMapper, SharedPreferences preferences, SharedPreferencesMigration setMarketingChannelsAction) {
        // checkNotNullFromProvides turns a null mapper result into a NullPointerException, so the
        // return is never null.
        return (AuthStore) Preconditions.checkNotNullFromProvides(responseMapper.provideSessionPreferences(preferences, setMarketingChannelsAction));
    }

    @Override
    public AuthStore get() {
        // The preferences are fetched before the migration, and both are fetched again on each
        // call.
        return provideSessionPreferences(responseMapper, (SharedPreferences) preferencesProvider.get(), (SharedPreferencesMigration) actionProvider.get());
    }
}
