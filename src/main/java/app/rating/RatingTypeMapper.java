/*
 * Translates an AppComponent2 criterion into the matching RatingType, or into null when the
 * criterion is UNSUPPORTED.
 */
package app.rating;

import app.payment10.AppComponent2;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RatingTypeMapper {

    /**
     * Returns null only for UNSUPPORTED, so callers must handle that case; every other listed
     * constant gives a non-null RatingType.
     */
    @Nullable
    public static final RatingType map(@NotNull AppComponent2 regionAppComponent) {
        return mapInternal(regionAppComponent);
    }

    /**
     * Nine cases map one to one. On the RatingType side, the two autonomous constants gain a
     * _RATING suffix: for example, AUTONOMOUS_HAPPINESS maps to AUTONOMOUS_HAPPINESS_RATING. A
     * null argument throws NullPointerException at the switch.
     */
    private static final RatingType mapInternal(@NotNull AppComponent2 regionAppComponent) {
        switch (regionAppComponent) {
            case DRIVER_RATING:
                return RatingType.DRIVER_RATING;
            case VEHICLE_RATING:
                return RatingType.VEHICLE_RATING;
            case SERVICE_RATING:
                return RatingType.SERVICE_RATING;
            case RIDE_RATING:
                return RatingType.RIDE_RATING;
            case WAITING_TIME_RATING:
                return RatingType.WAITING_TIME_RATING;
            case PUNCTUALITY_RATING:
                return RatingType.PUNCTUALITY_RATING;
            case VEHICLE_CLEANLINESS_RATING:
                return RatingType.VEHICLE_CLEANLINESS_RATING;
            case AUTONOMOUS_HAPPINESS:
                return RatingType.AUTONOMOUS_HAPPINESS_RATING;
            case AUTONOMOUS_FEELING_OF_SECURITY:
                return RatingType.AUTONOMOUS_FEELING_OF_SECURITY_RATING;
            case UNSUPPORTED:
                return null;
            // Reached only by an AppComponent2 constant with no case here; it throws instead of
            // returning null, so an unmapped constant fails at once.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
