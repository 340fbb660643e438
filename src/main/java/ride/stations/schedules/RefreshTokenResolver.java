package ride.stations.schedules;

import inject.Factory;
import inject.Preconditions;

public abstract class RefreshTokenResolver implements Factory {

    public static String resolveRefreshToken(ScheduleArgs arguments) {
        // Returns the schedules URL, failing fast when it is null.
        return Preconditions.requireNonNull(arguments.getSchedulesUrl());
    }

}
