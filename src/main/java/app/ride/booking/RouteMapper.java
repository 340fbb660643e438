package app.ride.booking;

import io.reactivex.rxjava3.core.Maybe;
import geo.GeoPoint;

/**
 * Converts a GeoPoint into a Maybe route value.
 */
public interface RouteMapper {
   Maybe toRoute(GeoPoint area);
}
