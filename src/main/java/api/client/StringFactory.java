/*
 * Dagger factory supplying a String taken from ClientConfig.getBaseUrl, with no provider inputs.
 */
package api.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringFactory implements Factory {
    private final ClientConfig clientConfig;

    public StringFactory(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    public static StringFactory create(ClientConfig clientConfig) {
        return new StringFactory(clientConfig);
    }

    public static String provideString(ClientConfig clientConfig) {
        // getBaseUrl is called on every call, and a null URL becomes a NullPointerException
        // instead of a null binding.
        return (String) Preconditions.checkNotNullFromProvides(clientConfig.getBaseUrl());
    }

    @Override
    public String get() {
        return provideString(this.clientConfig);
    }
}
