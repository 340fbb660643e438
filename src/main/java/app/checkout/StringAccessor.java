/*
 * Reads the ride id from its holder, throwing NullPointerException when the holder returns null.
 */
package app.checkout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StringAccessor implements Factory {
    public static String resolve(RideIdHolder rideIdHolder) {
        return (String) Preconditions.checkNotNullFromProvides(rideIdHolder.getRideId());
    }
}
