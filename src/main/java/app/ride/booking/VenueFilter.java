/*
 * Boolean test of a GeoPoint against a list of ApiArea values.
 */
package app.ride.booking;

import com.dormeria.lib.api.v1.models.ApiArea;
import geo.GeoPoint;

import java.util.List;

public interface VenueFilter {
   boolean matches(GeoPoint position, List<ApiArea> areas);
}
