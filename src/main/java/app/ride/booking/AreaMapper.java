/*
 * Contract that yields a GeoPoint from a center point and an arrival ApiArea.
 */
package app.ride.booking;

import com.dormeria.lib.api.v1.models.ApiArea;
import geo.GeoPoint;

public interface AreaMapper {
   GeoPoint mapToArea(GeoPoint center, ApiArea arrivalArea);
}
