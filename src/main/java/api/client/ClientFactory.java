/*
 * Dagger factory that builds a Retrofit from an OkHttpClient, a String and a Moshi converter
 * factory by calling NetworkModule.createRetrofit.
 */
package api.client;

import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ClientFactory implements Factory {
    private final NetworkModule module;
    private final Provider first;
    private final Provider second;
    private final Provider third;

    /**
     * The providers must supply, in order, the OkHttpClient, the String and the
     * MoshiConverterFactory, because get() casts each to that type.
     */
    public ClientFactory(NetworkModule eldeZo, Provider provider, Provider provider2, Provider provider3) {
        this.module = eldeZo;
        this.first = provider;
        this.second = provider2;
        this.third = provider3;
    }

    public static ClientFactory create(NetworkModule eldeZo, Provider provider, Provider provider2, Provider provider3) {
        return new ClientFactory(eldeZo, provider, provider2, provider3);
    }

    public static Retrofit provideClient(NetworkModule eldeZo, OkHttpClient okHttpClient, String str, MoshiConverterFactory converterFactory) {
        return (Retrofit) Preconditions.checkNotNullFromProvides(eldeZo.createRetrofit(okHttpClient, str, converterFactory));
    }

    @Override
    public Retrofit get() {
        // Every call reads all three providers anew and runs createRetrofit again; a null result
        // throws NullPointerException.
        return provideClient(this.module, (OkHttpClient) this.first.get(), (String) this.second.get(), (MoshiConverterFactory) this.third.get());
    }
}
