package app.di5;

import disposables.Disposables;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerProvider implements Factory {
    private final RideCreationModule module;

    public TrackerProvider(RideCreationModule module) {
        this.module = module;
    }

    @Override
    public Disposables get() {
        return provideTracker(this.module);
    }

    public static TrackerProvider create(RideCreationModule module) {
        return new TrackerProvider(module);
    }

    public static Disposables provideTracker(RideCreationModule instance) {
        // The tracker binding is backed by provideDeepLinkHandler; a null from the module throws
        // immediately through checkNotNull.
        return (Disposables) Preconditions.checkNotNull(instance.provideDeepLinkHandler());
    }
}
