package network.interceptor;

import java.util.Set;

/**
 * Factory that wraps the provided set into a UserInterceptorSet. The provider is read again on
 * every get, so each call builds a new wrapper.
 */
public final class UserInterceptorSetFactory implements wg.e_2 {
    private final Jh.a_2 setProvider;

    public UserInterceptorSetFactory(Jh.a_2 setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public UserInterceptorSet get() {
        return newInstance((Set) this.setProvider.get());
    }

    public static UserInterceptorSetFactory create(Jh.a_2 setProvider) {
        return new UserInterceptorSetFactory(setProvider);
    }

    /**
     * Builds the wrapper directly from a set.
     */
    public static UserInterceptorSet newInstance(Set set) {
        return new UserInterceptorSet(set);
    }
}
