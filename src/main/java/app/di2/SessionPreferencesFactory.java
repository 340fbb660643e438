package app.di2;

import android.content.SharedPreferences;

import Jh.a_2;

import wg.e_2;
import wg.i_2;

/**
 * Builds the AuthStore from preferences plus the marketing-channel action, so this depends on
 * PreferencesStoreFactory's output.
 */
public final class SessionPreferencesFactory implements e_2<AuthStore> {
    private final ResponseMapper responseMapper;
    private final a_2<SharedPreferences> preferencesProvider;
    private final a_2<SetMarketingChannelsForMigratedUserAction> actionProvider;

    public SessionPreferencesFactory(ResponseMapper responseMapper, a_2<SharedPreferences> preferencesProvider, a_2<SetMarketingChannelsForMigratedUserAction> actionProvider) {
        this.responseMapper = responseMapper;
        this.preferencesProvider = preferencesProvider;
        this.actionProvider = actionProvider;
    }

    public static SessionPreferencesFactory create(ResponseMapper responseMapper, a_2<SharedPreferences> preferencesProvider, a_2<SetMarketingChannelsForMigratedUserAction> actionProvider) {
        return new SessionPreferencesFactory(responseMapper, preferencesProvider, actionProvider);
    }

    public static AuthStore provideSessionPreferences(ResponseMapper responseMapper, SharedPreferences preferences, SetMarketingChannelsForMigratedUserAction setMarketingChannelsAction) {
        // The mapper receives the preferences and the action in this order.
        return (AuthStore) i_2.e(responseMapper.provideSessionPreferences(preferences, setMarketingChannelsAction));
    }

    @Override
    public AuthStore get() {
        // Both dependencies are resolved from their providers on every call, with no caching here.
        return provideSessionPreferences(responseMapper, (SharedPreferences) preferencesProvider.get(), (SetMarketingChannelsForMigratedUserAction) actionProvider.get());
    }
}
