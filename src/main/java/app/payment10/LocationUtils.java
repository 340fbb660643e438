/*
 * Decides whether an ApiLocation is usable: null fails, any station id passes, and otherwise a
 * positive walking duration is required.
 */
package app.payment10;

import com.dormeria.lib.api.v1.models.ApiLocation;

public abstract class LocationUtils {

    public static final boolean hasValidLocation(ApiLocation apiLocation) {
        boolean z = false;
        if (apiLocation == null) {
            return false;
        }
        if (apiLocation.getStationId() != null) {
            return true;
        } else {
            Long walkingDuration = apiLocation.getWalkingDuration();
            // A missing duration counts as 0, so null and 0 both fail, while 120 passes.
            if ((walkingDuration != null ? walkingDuration.longValue() : 0) > 0) {
                z = true;
            }
            return z;
        }
    }
}
