/*
 * Wraps the set from its single provider in a new OriginInterceptorSet. get re-reads the provider
 * every time, so each call yields a separate wrapper, and newInstance does the same for a set
 * already at hand.
 */
package network.interceptor;

import java.util.Set;

public final class OriginInterceptorSetFactory implements dagger.internal.Factory {
    private final javax.inject.Provider setProvider;

    public OriginInterceptorSetFactory(javax.inject.Provider setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public OriginInterceptorSet get() {
        return newInstance((Set) this.setProvider.get());
    }

    public static OriginInterceptorSetFactory create(javax.inject.Provider setProvider) {
        return new OriginInterceptorSetFactory(setProvider);
    }

    public static OriginInterceptorSet newInstance(Set set) {
        return new OriginInterceptorSet(set);
    }
}
