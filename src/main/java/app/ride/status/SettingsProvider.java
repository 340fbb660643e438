/*
 * Factory returning the RideMode created by ThreeDsSupport.createRideMode, which is called again
 * on each get().
 */
package app.ride.status;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.ride.display.RideMode;

public final class SettingsProvider implements Factory {
    private final ThreeDsSupport threeDsSupport;

    public SettingsProvider(ThreeDsSupport rideMode) {
        this.threeDsSupport = rideMode;
    }

    public static SettingsProvider create(ThreeDsSupport rideMode) {
        return new SettingsProvider(rideMode);
    }

    /**
     * A null result from createRideMode raises NullPointerException at injection time.
     */
    public static RideMode provideRideMode(ThreeDsSupport rideMode) {
        return (RideMode) Preconditions.checkNotNullFromProvides(rideMode.createRideMode());
    }

    @Override
    public RideMode get() {
        return provideRideMode(this.threeDsSupport);
    }
}
