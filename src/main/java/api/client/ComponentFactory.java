package api.client;

import Jh.Provider;
import Oj.MoshiConverterFactory;
import Zd.Moshi;
import wg.Factory;
import wg.Preconditions;

/**
 * Supplies a MoshiConverterFactory wrapping the Moshi instance from the provider.
 */
public final class ComponentFactory implements Factory {
    private final EldeZo module;
    private final Provider provider;

    public ComponentFactory(EldeZo eldeZo, Provider provider) {
        this.module = eldeZo;
        this.provider = provider;
    }

    public static ComponentFactory create(EldeZo eldeZo, Provider provider) {
        return new ComponentFactory(eldeZo, provider);
    }

    public static MoshiConverterFactory provideComponent(EldeZo eldeZo, Moshi moshi) {
        // A null converter factory fails here instead of inside the Retrofit builder.
        return (MoshiConverterFactory) Preconditions.e(eldeZo.createMoshiConverterFactory(moshi));
    }

    @Override
    public MoshiConverterFactory get() {
        return provideComponent(this.module, (Moshi) this.provider.get());
    }
}
