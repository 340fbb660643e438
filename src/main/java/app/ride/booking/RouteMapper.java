package app.ride.booking;

import io.reactivex.rxjava3.core.Maybe;
import geo.GeoPoint;
import app.map.viewport.LocationAddress;

/**
 * Converts a GeoPoint into a Maybe route value.
 */
public interface RouteMapper {
   Maybe<LocationAddress.DetailedAddress> toRoute(GeoPoint area);
}
