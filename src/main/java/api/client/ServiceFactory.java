/*
 * Dagger factory creating an OkHttpClient through OkHttpClientFactory.createOkHttpClient from a
 * client header, a Locale, a Set and an Android Context, all supplied by providers. The factory
 * keeps only the module and the providers, and every get() fetches the four values and calls the
 * module again.
 */
package api.client;

import javax.inject.Provider;
import android.content.Context;
import app.api.NetClientHeader;
import java.util.Locale;
import java.util.Set;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ServiceFactory implements Factory {
    private final OkHttpClientFactory module;
    private final Provider clientHeaderProvider;
    private final Provider localeProvider;
    private final Provider interceptorsProvider;
    private final Provider contextProvider;

    /**
     * The provider order is fixed as header, Locale, Set and then Context, matching the casts in
     * get(); a mismatch surfaces as a ClassCastException on the first get().
     */
    public ServiceFactory(OkHttpClientFactory okHttpClientFactory, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.module = okHttpClientFactory;
        this.clientHeaderProvider = provider;
        this.localeProvider = provider2;
        this.interceptorsProvider = provider3;
        this.contextProvider = provider4;
    }

    public static ServiceFactory create(OkHttpClientFactory okHttpClientFactory, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new ServiceFactory(okHttpClientFactory, provider, provider2, provider3, provider4);
    }

    public static OkHttpClient provideService(OkHttpClientFactory okHttpClientFactory, NetClientHeader netClientHeader, Locale locale, Set set, Context context) {
        // A null client from the module is converted into a NullPointerException.
        return (OkHttpClient) Preconditions.checkNotNullFromProvides(okHttpClientFactory.createOkHttpClient(netClientHeader, locale, set, context));
    }

    @Override
    public OkHttpClient get() {
        return provideService(this.module, (NetClientHeader) this.clientHeaderProvider.get(), (Locale) this.localeProvider.get(), (Set) this.interceptorsProvider.get(), (Context) this.contextProvider.get());
    }
}
