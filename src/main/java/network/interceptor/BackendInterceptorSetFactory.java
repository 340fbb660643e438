package network.interceptor;

import java.util.Set;

/**
 * Factory that wraps the provided set into a BackendInterceptorSet. The provider is re-read on
 * each get and a new instance is returned every time.
 */
public final class BackendInterceptorSetFactory implements wg.e_2 {
    private final Jh.a_2 setProvider;

    public BackendInterceptorSetFactory(Jh.a_2 setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public BackendInterceptorSet get() {
        return newInstance((Set) this.setProvider.get());
    }

    public static BackendInterceptorSetFactory create(Jh.a_2 setProvider) {
        return new BackendInterceptorSetFactory(setProvider);
    }

    /**
     * Builds a BackendInterceptorSet directly from a given set.
     */
    public static BackendInterceptorSet newInstance(Set set) {
        return new BackendInterceptorSet(set);
    }
}
