/*
 * Supplies Source by passing a TosSubject to TosModule.bindTosNotAcceptedProvider; ProviderFactory
 * feeds a Source to provideTosNotAccepted.
 */
package app.provider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SourceFactory implements Factory<Source> {
    private final TosModule tosModule;
    private final Provider<TosSubject> subjectProvider;

    public SourceFactory(TosModule tosModule, Provider<TosSubject> subjectProvider) {
        this.tosModule = tosModule;
        this.subjectProvider = subjectProvider;
    }

    public static SourceFactory create(TosModule tosModule, Provider<TosSubject> subjectProvider) {
        return new SourceFactory(tosModule, subjectProvider);
    }

    /**
     * A null from the module throws NullPointerException.
     */
    public static Source provideSource(TosModule tosModule, TosSubject tosSubject) {
        return (Source) Preconditions.checkNotNullFromProvides(tosModule.bindTosNotAcceptedProvider(tosSubject));
    }

    @Override
    public Source get() {
        // The TosSubject provider is resolved on each call; SourceModuleFactory is one factory
        // that can supply it.
        return provideSource(tosModule, (TosSubject) subjectProvider.get());
    }
}
