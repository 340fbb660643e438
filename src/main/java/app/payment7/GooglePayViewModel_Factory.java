/*
 * Dagger factory that builds a new AppComponent2 on every get() call from three providers. get()
 * reads each provider once per call and casts the results to Function0, Function0 and the launcher
 * type, so a provider that returns another type fails there with ClassCastException.
 */
package app.payment7;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class GooglePayViewModel_Factory implements Factory {
    private final Provider configProvider;

    private final Provider contextProvider;

    private final Provider launcherProvider;

    /**
     * Parameters come in the order context, config, launcher, and create() and newInstance() keep
     * that order.
     */
    public GooglePayViewModel_Factory(Provider contextProvider, Provider configProvider, Provider launcherProvider) {

        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.launcherProvider = launcherProvider;
    }

    @Override
    public AppComponent2 get() {
        return newInstance((Function0) contextProvider.get(), (Function0) configProvider.get(), (com.stripe.android.googlepaylauncher.g_2) launcherProvider.get());
    }

    public static GooglePayViewModel_Factory create(Provider contextProvider, Provider configProvider, Provider launcherProvider) {
        return new GooglePayViewModel_Factory(contextProvider, configProvider, launcherProvider);
    }

    /**
     * Static entry point that skips the providers, for callers that already hold the three values.
     */
    public static AppComponent2 newInstance(Function0 context, Function0 config, com.stripe.android.googlepaylauncher.g_2 launcherSession) {
        return new AppComponent2(context, config, launcherSession);
    }
}
