/*
 * Dagger factory producing a MoshiConverterFactory by handing the Moshi from its provider to
 * NetworkModule.createMoshiConverterFactory.
 */
package api.client;

import javax.inject.Provider;
import retrofit2.converter.moshi.MoshiConverterFactory;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentFactory implements Factory {
    private final NetworkModule module;
    private final Provider provider;

    public ComponentFactory(NetworkModule eldeZo, Provider provider) {
        this.module = eldeZo;
        this.provider = provider;
    }

    public static ComponentFactory create(NetworkModule eldeZo, Provider provider) {
        return new ComponentFactory(eldeZo, provider);
    }

    public static MoshiConverterFactory provideComponent(NetworkModule eldeZo, Moshi moshi) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // and otherwise returns the value unchanged.
        return (MoshiConverterFactory) Preconditions.checkNotNullFromProvides(eldeZo.createMoshiConverterFactory(moshi));
    }

    @Override
    public MoshiConverterFactory get() {
        // The Moshi is fetched from the provider on each get() and is not stored here.
        return provideComponent(this.module, (Moshi) this.provider.get());
    }
}
