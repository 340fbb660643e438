package api.client;

import Zd.Moshi;
import wg.Factory;
import wg.Preconditions;

/**
 * Supplies the Moshi instance that the module creates.
 */
public final class DependencyFactory implements Factory {
    private final EldeZo module;

    public DependencyFactory(EldeZo eldeZo) {
        this.module = eldeZo;
    }

    public static DependencyFactory create(EldeZo eldeZo) {
        return new DependencyFactory(eldeZo);
    }

    public static Moshi provideDependency(EldeZo eldeZo) {
        // The module is asked again on every get, and a null result fails the check.
        return (Moshi) Preconditions.e(eldeZo.createMoshi());
    }

    @Override
    public Moshi get() {
        return provideDependency(this.module);
    }
}
