/*
 * Dagger factory producing the ItemProvider that reads API errors from response bodies, built by
 * ApiModule.createErrorParser from the provided Retrofit.
 */
package api.client;

import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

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
        // A null parser from the module triggers a NullPointerException instead of being returned.
        return (ItemProvider) Preconditions.checkNotNullFromProvides(apiModule.createErrorParser(retrofit));
    }

    @Override
    public ItemProvider get() {
        // The Retrofit is requested from its provider on every get().
        return provideResult(this.module, (Retrofit) this.provider.get());
    }
}
