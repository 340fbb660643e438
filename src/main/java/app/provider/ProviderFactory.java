/*
 * Supplies ProviderHolder by handing a Source to TosModule.provideTosNotAccepted; a Source such as
 * SourceFactory's carries the TosSubject chain into it.
 */
package app.provider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderFactory implements Factory<ProviderHolder> {
    private final TosModule tosModule;
    private final Provider<Source> sourceProvider;

    public ProviderFactory(TosModule tosModule, Provider<Source> sourceProvider) {
        this.tosModule = tosModule;
        this.sourceProvider = sourceProvider;
    }

    public static ProviderFactory create(TosModule tosModule, Provider<Source> sourceProvider) {
        return new ProviderFactory(tosModule, sourceProvider);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static ProviderHolder provideProvider(TosModule tosModule, Source source) {
        return (ProviderHolder) Preconditions.checkNotNullFromProvides(tosModule.provideTosNotAccepted(source));
    }

    @Override
    public ProviderHolder get() {
        // The Source is resolved from its provider on each get.
        return provideProvider(tosModule, (Source) sourceProvider.get());
    }
}
