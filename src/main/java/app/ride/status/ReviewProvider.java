/*
 * Factory that supplies a CoroutineScope from ThreeDsSupport.createScope, calling it again on each
 * get().
 */
package app.ride.status;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class ReviewProvider implements Factory {
    private final ThreeDsSupport threeDsSupport;

    public ReviewProvider(ThreeDsSupport scope) {
        this.threeDsSupport = scope;
    }

    /**
     * A null scope from createScope raises NullPointerException instead of being injected.
     */
    public static CoroutineScope provideScope(ThreeDsSupport scope) {
        return (CoroutineScope) Preconditions.checkNotNullFromProvides(scope.createScope());
    }

    public static ReviewProvider create(ThreeDsSupport scope) {
        return new ReviewProvider(scope);
    }

    @Override
    public CoroutineScope get() {
        return provideScope(this.threeDsSupport);
    }
}
