/*
 * Dagger factory yielding a SelectionPredicate by passing the provided OriginListener to
 * ApiModule.createLogoutHandler.
 */
package api.client;

import javax.inject.Provider;
import app.api.SelectionPredicate;
import network.interceptor.OriginListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory {
    private final ApiModule module;
    private final Provider provider;

    public ConfigFactory(ApiModule apiModule, Provider provider) {
        this.module = apiModule;
        this.provider = provider;
    }

    public static ConfigFactory create(ApiModule apiModule, Provider provider) {
        return new ConfigFactory(apiModule, provider);
    }

    public static SelectionPredicate provideConfig(ApiModule apiModule, OriginListener originListener) {
        // The module call is made on every invocation, and a null return becomes a
        // NullPointerException.
        return (SelectionPredicate) Preconditions.checkNotNullFromProvides(apiModule.createLogoutHandler(originListener));
    }

    @Override
    public SelectionPredicate get() {
        // The provider's value is cast to OriginListener, so it must yield that type or a
        // ClassCastException follows.
        return provideConfig(this.module, (OriginListener) this.provider.get());
    }
}
