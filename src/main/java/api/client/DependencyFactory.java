/*
 * Dagger factory with no inputs besides its module: each get() asks NetworkModule.createMoshi for
 * a Moshi instance.
 */
package api.client;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyFactory implements Factory {
    private final NetworkModule module;

    public DependencyFactory(NetworkModule eldeZo) {
        this.module = eldeZo;
    }

    public static DependencyFactory create(NetworkModule eldeZo) {
        return new DependencyFactory(eldeZo);
    }

    public static Moshi provideDependency(NetworkModule eldeZo) {
        // A null Moshi from the module is reported as a NullPointerException rather than returned.
        return (Moshi) Preconditions.checkNotNullFromProvides(eldeZo.createMoshi());
    }

    @Override
    public Moshi get() {
        return provideDependency(this.module);
    }
}
