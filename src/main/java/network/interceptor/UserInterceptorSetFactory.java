package network.interceptor;

import java.util.Set;

/**
 * Factory that wraps the provided set into a OriginInterceptorSet. The provider is read again on
 * every get, so each call builds a new wrapper.
 */
public final class UserInterceptorSetFactory implements dagger.internal.Factory {
    private final javax.inject.Provider setProvider;

    public UserInterceptorSetFactory(javax.inject.Provider setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public OriginInterceptorSet get() {
        return newInstance((Set) this.setProvider.get());
    }

    public static UserInterceptorSetFactory create(javax.inject.Provider setProvider) {
        return new UserInterceptorSetFactory(setProvider);
    }

    /**
     * Builds the wrapper directly from a set.
     */
    public static OriginInterceptorSet newInstance(Set set) {
        return new OriginInterceptorSet(set);
    }
}
