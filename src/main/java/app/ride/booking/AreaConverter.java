/*
 * Single-method contract that reduces an ApiArea to one GeoPoint.
 */
package app.ride.booking;

import com.dormeria.lib.api.v1.models.ApiArea;
import geo.GeoPoint;

public interface AreaConverter {
   GeoPoint toArea(ApiArea area);
}
