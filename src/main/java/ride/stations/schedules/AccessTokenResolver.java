/*
 * Provides the ride id from ScheduleArgs, throwing a NullPointerException if it is null.
 */
package ride.stations.schedules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AccessTokenResolver implements Factory {

    public static String resolveAccessToken(ScheduleArgs arguments) {
        return Preconditions.checkNotNullFromProvides(arguments.getRideId());
    }
}
