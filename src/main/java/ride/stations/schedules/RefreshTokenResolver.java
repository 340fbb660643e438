/*
 * Provides the schedules URL from ScheduleArgs, throwing a NullPointerException if it is null.
 */
package ride.stations.schedules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RefreshTokenResolver implements Factory {

    public static String resolveRefreshToken(ScheduleArgs arguments) {
        return Preconditions.checkNotNullFromProvides(arguments.getSchedulesUrl());
    }

}
