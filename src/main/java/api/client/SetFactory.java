/*
 * Dagger factory that takes an ApiService and a Set from its providers and returns whatever
 * ApiServiceFactory.applyDecorators builds from them.
 */
package api.client;

import javax.inject.Provider;
import app.api.ApiService;
import java.util.Set;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetFactory implements Factory {
    private final ApiServiceFactory module;
    private final Provider first;
    private final Provider second;

    /**
     * The first provider must yield an ApiService and the second a Set, because get() casts them
     * in that order.
     */
    public SetFactory(ApiServiceFactory apiServiceFactory, Provider provider, Provider provider2) {
        this.module = apiServiceFactory;
        this.first = provider;
        this.second = provider2;
    }

    public static SetFactory create(ApiServiceFactory apiServiceFactory, Provider provider, Provider provider2) {
        return new SetFactory(apiServiceFactory, provider, provider2);
    }

    public static ApiService provideSet(ApiServiceFactory apiServiceFactory, ApiService apiService, Set set) {
        // A null from applyDecorators becomes a NullPointerException.
        return (ApiService) Preconditions.checkNotNullFromProvides(apiServiceFactory.applyDecorators(apiService, set));
    }

    @Override
    public ApiService get() {
        // Both providers are read afresh on each call.
        return provideSet(this.module, (ApiService) this.first.get(), (Set) this.second.get());
    }
}
