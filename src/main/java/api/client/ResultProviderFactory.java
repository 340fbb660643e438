package api.client;

import Jh.Provider;
import Mj.Retrofit;
import wg.Factory;
import wg.Preconditions;

/**
 * Supplies the ItemProvider built by the module from the Retrofit given by the provider.
 */
public final class ResultProviderFactory implements Factory {
    private final ApiModule module;
    private final Provider provider;

    public ResultProviderFactory(ApiModule apiModule, Provider provider) {
        this.module = apiModule;
        this.provider = provider;
    }

    public static ResultProviderFactory create(ApiModule apiModule, Provider provider) {
        return new ResultProviderFactory(apiModule, provider);
    }

    public static ItemProvider provideResult(ApiModule apiModule, Retrofit retrofit) {
        // The module result must not be null; Preconditions.e is the non-null check applied to
        // each provided value.
        return (ItemProvider) Preconditions.e(apiModule.createErrorParser(retrofit));
    }

    @Override
    public ItemProvider get() {
        // The provider is read on every call, so each get builds a new instance.
        return provideResult(this.module, (Retrofit) this.provider.get());
    }
}
