/*
 * Supplies a Google Pay PaymentsClient to the launcher component. get reads a Config and a
 * ClientOptions from its two providers and hands them to createClient. createClient asks
 * ClientFactory.instance for the client and passes the result through Preconditions.nonNullResult
 * before returning it. Nothing is stored here, so each get call goes back to the factory.
 */
package app.di.googlepay;

import com.google.android.gms.wallet.PaymentsClient;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.Config;

import paymentlauncher.ClientOptions;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePayClientProvider implements Factory {
    private final Provider configProvider;
    private final Provider contextProvider;

    public GooglePayClientProvider(Provider configProvider, Provider contextProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    public static GooglePayClientProvider create(Provider configProvider, Provider contextProvider) {
        return new GooglePayClientProvider(configProvider, contextProvider);
    }

    public static PaymentsClient createClient(Config config, ClientOptions options) {
        // createClient is static, so code that already holds a Config and ClientOptions can build
        // a client without making a provider instance.
        PaymentsClient result = ClientFactory.instance.create(config, options);
        Preconditions.nonNullResult(result);
        return result;
    }

    @Override
    public PaymentsClient get() {
        // Providers must supply a Config and ClientOptions, otherwise the casts throw.
        return createClient((Config) this.configProvider.get(), (ClientOptions) this.contextProvider.get());
    }
}
