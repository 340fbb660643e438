/*
 * Dagger factory assembling an ApiService through ApiServiceFactory.createService from four
 * provided inputs: a ConfigStore, a PassengerApi, an ItemProvider and a Set. Each get() pulls
 * every provider once and passes the values straight to the module, and the factory itself keeps
 * no created service.
 */
package api.client;

import javax.inject.Provider;
import app.api.ApiService;
import app.api.PassengerApi;
import app.di2.ConfigStore;
import java.util.Set;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompositeFactory implements Factory {
    private final ApiServiceFactory module;
    private final Provider configStoreProvider;
    private final Provider passengerApiProvider;
    private final Provider itemProviderProvider;
    private final Provider setProvider;

    /**
     * The four providers bind by position to configStore, passengerApi, itemProvider and set; a
     * provider of the wrong type fails with a ClassCastException at get().
     */
    public CompositeFactory(ApiServiceFactory apiServiceFactory, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.module = apiServiceFactory;
        this.configStoreProvider = provider;
        this.passengerApiProvider = provider2;
        this.itemProviderProvider = provider3;
        this.setProvider = provider4;
    }

    public static CompositeFactory create(ApiServiceFactory apiServiceFactory, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new CompositeFactory(apiServiceFactory, provider, provider2, provider3, provider4);
    }

    public static ApiService provideComposite(ApiServiceFactory apiServiceFactory, ConfigStore configStore, PassengerApi passengerApi, ItemProvider itemProvider, Set set) {
        // A null service from createService is turned into a NullPointerException here.
        return (ApiService) Preconditions.checkNotNullFromProvides(apiServiceFactory.createService(configStore, passengerApi, itemProvider, set));
    }

    @Override
    public ApiService get() {
        return provideComposite(this.module, (ConfigStore) this.configStoreProvider.get(), (PassengerApi) this.passengerApiProvider.get(), (ItemProvider) this.itemProviderProvider.get(), (Set) this.setProvider.get());
    }
}
