/*
 * Factory that asks ThreeDsSupport for a Disposables object on every get() call; this class caches
 * nothing.
 */
package app.ride.status;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import disposal.Disposables;

public final class ClockProvider implements Factory {
    private final ThreeDsSupport threeDsSupport;

    public ClockProvider(ThreeDsSupport clock) {
        this.threeDsSupport = clock;
    }

    public static ClockProvider create(ThreeDsSupport clock) {
        return new ClockProvider(clock);
    }

    /**
     * A null result from createDisposables becomes a NullPointerException at injection time.
     */
    public static Disposables provideDisposables(ThreeDsSupport clock) {
        return (Disposables) Preconditions.checkNotNullFromProvides(clock.createDisposables());
    }

    @Override
    public Disposables get() {
        return provideDisposables(this.threeDsSupport);
    }
}
