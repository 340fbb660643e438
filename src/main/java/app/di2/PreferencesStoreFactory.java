package app.di2;

import android.content.SharedPreferences;

import Jh.a_2;

import wg.e_2;
import wg.i_2;

/**
 * Takes two separate SharedPreferences providers; swapping them changes which instance the mapper
 * sees as preferences and which as shared.
 */
public final class PreferencesStoreFactory implements e_2<SetMarketingChannelsForMigratedUserAction> {
    private final ResponseMapper responseMapper;
    private final a_2<SharedPreferences> preferencesProvider;
    private final a_2<SharedPreferences> otherPreferencesProvider;

    public PreferencesStoreFactory(ResponseMapper responseMapper, a_2<SharedPreferences> preferencesProvider, a_2<SharedPreferences> otherPreferencesProvider) {
        this.responseMapper = responseMapper;
        this.preferencesProvider = preferencesProvider;
        this.otherPreferencesProvider = otherPreferencesProvider;
    }

    public static PreferencesStoreFactory create(ResponseMapper responseMapper, a_2<SharedPreferences> preferencesProvider, a_2<SharedPreferences> otherPreferencesProvider) {
        return new PreferencesStoreFactory(responseMapper, preferencesProvider, otherPreferencesProvider);
    }

    /**
     * The argument order must match the mapper's providePreferencesStore parameters, since both
     * share one type and the compiler cannot catch a swap.
     */
    public static SetMarketingChannelsForMigratedUserAction providePreferencesStore(ResponseMapper responseMapper, SharedPreferences preferences, SharedPreferences shared) {
        return (SetMarketingChannelsForMigratedUserAction) i_2.e(responseMapper.providePreferencesStore(preferences, shared));
    }

    @Override
    public SetMarketingChannelsForMigratedUserAction get() {
        // Both preferences are resolved fresh from their providers on every get.
        return providePreferencesStore(responseMapper, (SharedPreferences) preferencesProvider.get(), (SharedPreferences) otherPreferencesProvider.get());
    }
}
