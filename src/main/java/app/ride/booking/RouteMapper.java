package app.ride.booking;

import gh.j_2;
import geo.GeoPoint;

/**
 * Converts a GeoPoint into a j_2 route value.
 */
public interface RouteMapper {
   j_2 toRoute(GeoPoint area);
}
