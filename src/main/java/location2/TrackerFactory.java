package location2;

import app.ride.booking.Callback2;
import app.ride.booking.Matcher2;

import di.component.DialogComponent;

import feature.FeatureKnot;

/**
 * Provider for Tracker, built from five injected dependencies.
 */
public final class TrackerFactory implements wg.e_2 {
    private final Jh.a_2 configProvider;
    private final Jh.a_2 contextProvider;
    private final Jh.a_2 disposablesProvider;
    private final Jh.a_2 repositoryProvider;
    private final Jh.a_2 storeProvider;

    public TrackerFactory(Jh.a_2 configProvider, Jh.a_2 storeProvider, Jh.a_2 repositoryProvider, Jh.a_2 contextProvider, Jh.a_2 disposablesProvider) {
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
        this.disposablesProvider = disposablesProvider;
    }

    public static TrackerFactory create(Jh.a_2 configProvider, Jh.a_2 storeProvider, Jh.a_2 repositoryProvider, Jh.a_2 contextProvider, Jh.a_2 disposablesProvider) {
        return new TrackerFactory(configProvider, storeProvider, repositoryProvider, contextProvider, disposablesProvider);
    }

    public static Tracker newInstance(FeatureKnot featureKnot, Matcher2 matcher2, Callback2 callback2, DialogComponent dialogComponent, jh.a_2 disposables) {
        return new Tracker(featureKnot, matcher2, callback2, dialogComponent, disposables);
    }

    @Override
    public Tracker get() {
        // The provider names do not match the types they supply: the store provider gives the
        // Matcher2, the repository provider the Callback2, and the context provider the
        // DialogComponent. Keep the argument order of newInstance as it is.
        return newInstance((FeatureKnot) this.configProvider.get(), (Matcher2) this.storeProvider.get(), (Callback2) this.repositoryProvider.get(), (DialogComponent) this.contextProvider.get(), (jh.a_2) this.disposablesProvider.get());
    }
}
