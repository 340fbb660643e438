package network.interceptor;

import java.util.Set;

/**
 * Factory that wraps the provided set into a OriginInterceptorSet. The provider is re-read on
 * each get and a new instance is returned every time.
 */
public final class BackendInterceptorSetFactory implements dagger.internal.Factory {
    private final javax.inject.Provider setProvider;

    public BackendInterceptorSetFactory(javax.inject.Provider setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public OriginInterceptorSet get() {
        return newInstance((Set) this.setProvider.get());
    }

    public static BackendInterceptorSetFactory create(javax.inject.Provider setProvider) {
        return new BackendInterceptorSetFactory(setProvider);
    }

    /**
     * Builds a OriginInterceptorSet directly from a given set.
     */
    public static OriginInterceptorSet newInstance(Set set) {
        return new OriginInterceptorSet(set);
    }
}
