/*
 * Creates the TosSubject from TosModule.createTosSubject alone; SourceFactory and RefresherFactory
 * take that subject as input.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SourceModuleFactory implements Factory<TosSubject> {
    private final TosModule tosModule;

    public SourceModuleFactory(TosModule tosModule) {
        this.tosModule = tosModule;
    }

    public static SourceModuleFactory create(TosModule tosModule) {
        return new SourceModuleFactory(tosModule);
    }

    /**
     * A null subject throws NullPointerException.
     */
    public static TosSubject provideSourceModule(TosModule tosModule) {
        return (TosSubject) Preconditions.checkNotNullFromProvides(tosModule.createTosSubject());
    }

    @Override
    public TosSubject get() {
        return provideSourceModule(tosModule);
    }
}
