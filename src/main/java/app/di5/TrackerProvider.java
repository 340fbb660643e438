/*
 * Hands Dagger the RxJava CompositeDisposable built by
 * RideCreationModule.provideDeepLinkHandler(), calling the module anew on each get().
 */
package app.di5;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerProvider implements Factory {
    private final RideCreationModule module;

    public TrackerProvider(RideCreationModule module) {
        this.module = module;
    }

    @Override
    public CompositeDisposable get() {
        return provideTracker(this.module);
    }

    public static TrackerProvider create(RideCreationModule module) {
        return new TrackerProvider(module);
    }

    public static CompositeDisposable provideTracker(RideCreationModule instance) {
        // A null from the module becomes a NullPointerException through checkNotNull.
        return (CompositeDisposable) Preconditions.checkNotNull(instance.provideDeepLinkHandler());
    }
}
