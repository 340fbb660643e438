/*
 * Dagger factory creating the PassengerApi by passing the provided Retrofit to
 * ApiModule.createPassengerApi.
 */
package api.client;

import javax.inject.Provider;
import retrofit2.Retrofit;
import app.api.PassengerApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory {
    private final ApiModule module;
    private final Provider provider;

    public SettingsFactory(ApiModule apiModule, Provider provider) {
        this.module = apiModule;
        this.provider = provider;
    }

    public static SettingsFactory create(ApiModule apiModule, Provider provider) {
        return new SettingsFactory(apiModule, provider);
    }

    public static PassengerApi provideSettings(ApiModule apiModule, Retrofit retrofit) {
        // The module method runs on each call, and a null return causes a NullPointerException.
        return (PassengerApi) Preconditions.checkNotNullFromProvides(apiModule.createPassengerApi(retrofit));
    }

    @Override
    public PassengerApi get() {
        // The provider's value is cast to Retrofit, so any other type fails here with a
        // ClassCastException.
        return provideSettings(this.module, (Retrofit) this.provider.get());
    }
}
