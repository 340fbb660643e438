package network.interceptor;

import java.util.Set;

/**
 * Factory that wraps the provided set into an OriginInterceptorSet. The provider is resolved again
 * on each get and nothing is cached.
 */
public final class OriginInterceptorSetFactory implements wg.e_2 {
    private final Jh.a_2 setProvider;

    public OriginInterceptorSetFactory(Jh.a_2 setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public OriginInterceptorSet get() {
        return newInstance((Set) this.setProvider.get());
    }

    public static OriginInterceptorSetFactory create(Jh.a_2 setProvider) {
        return new OriginInterceptorSetFactory(setProvider);
    }

    /**
     * Builds an OriginInterceptorSet directly from a given set.
     */
    public static OriginInterceptorSet newInstance(Set set) {
        return new OriginInterceptorSet(set);
    }
}
