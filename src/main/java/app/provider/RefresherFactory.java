/*
 * Supplies the Refresher by binding a TosSubject through TosModule.bindTosAcceptor. SourceFactory
 * also binds a TosSubject, so whether both share one subject depends on the provider passed in.
 */
package app.provider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RefresherFactory implements Factory<Refresher> {
    private final TosModule tosModule;
    private final Provider<TosSubject> subjectProvider;

    public RefresherFactory(TosModule tosModule, Provider<TosSubject> subjectProvider) {
        this.tosModule = tosModule;
        this.subjectProvider = subjectProvider;
    }

    public static RefresherFactory create(TosModule tosModule, Provider<TosSubject> subjectProvider) {
        return new RefresherFactory(tosModule, subjectProvider);
    }

    /**
     * A null from bindTosAcceptor throws NullPointerException.
     */
    public static Refresher provideRefresher(TosModule tosModule, TosSubject tosSubject) {
        return (Refresher) Preconditions.checkNotNullFromProvides(tosModule.bindTosAcceptor(tosSubject));
    }

    @Override
    public Refresher get() {
        // The subject is fetched anew from its provider on every get.
        return provideRefresher(tosModule, (TosSubject) subjectProvider.get());
    }
}
