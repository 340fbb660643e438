/*
 * Dagger factory for TicketReminderPresenter. Each get() resolves five providers, casts them to
 * CompositeKnot, Matcher2, Callback2, DialogComponent and CompositeDisposable, and passes them to
 * newInstance, which constructs a new presenter.
 */
package location2;

import app.ride.booking.Callback2;
import app.ride.booking.Matcher2;

import di.component.DialogComponent;

import de.halfbit.knot3.CompositeKnot;

public final class TrackerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider disposablesProvider;
    private final javax.inject.Provider repositoryProvider;
    private final javax.inject.Provider storeProvider;

    /**
     * create shares the parameter order config, store, repository, context, disposables, which
     * mirrors the newInstance argument order.
     */
    public TrackerFactory(javax.inject.Provider configProvider, javax.inject.Provider storeProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider contextProvider, javax.inject.Provider disposablesProvider) {
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
        this.disposablesProvider = disposablesProvider;
    }

    public static TrackerFactory create(javax.inject.Provider configProvider, javax.inject.Provider storeProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider contextProvider, javax.inject.Provider disposablesProvider) {
        return new TrackerFactory(configProvider, storeProvider, repositoryProvider, contextProvider, disposablesProvider);
    }

    public static TicketReminderPresenter newInstance(CompositeKnot featureKnot, Matcher2 matcher2, Callback2 callback2, DialogComponent dialogComponent, io.reactivex.rxjava3.disposables.CompositeDisposable disposables) {
        return new TicketReminderPresenter(featureKnot, matcher2, callback2, dialogComponent, disposables);
    }

    @Override
    public TicketReminderPresenter get() {
        // configProvider gives the knot, storeProvider the Matcher2, repositoryProvider the
        // Callback2, contextProvider the DialogComponent and disposablesProvider the
        // CompositeDisposable. Because the disposables come from a provider on each call, whether
        // presenters share one container depends on how that provider is scoped.
        return newInstance((CompositeKnot) this.configProvider.get(), (Matcher2) this.storeProvider.get(), (Callback2) this.repositoryProvider.get(), (DialogComponent) this.contextProvider.get(), (io.reactivex.rxjava3.disposables.CompositeDisposable) this.disposablesProvider.get());
    }
}
