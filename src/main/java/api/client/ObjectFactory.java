/*
 * Dagger factory whose get() asks ClientConfig.createClientHeader for a NetClientHeader, with no
 * provider inputs.
 */
package api.client;

import app.api.NetClientHeader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObjectFactory implements Factory {
    private final ClientConfig clientConfig;

    public ObjectFactory(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    public static ObjectFactory create(ClientConfig clientConfig) {
        return new ObjectFactory(clientConfig);
    }

    public static NetClientHeader provideObject(ClientConfig clientConfig) {
        // Nothing is cached: each call invokes createClientHeader again, and a null header raises
        // NullPointerException.
        return (NetClientHeader) Preconditions.checkNotNullFromProvides(clientConfig.createClientHeader());
    }

    @Override
    public NetClientHeader get() {
        return provideObject(this.clientConfig);
    }
}
