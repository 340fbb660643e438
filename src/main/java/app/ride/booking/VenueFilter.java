package app.ride.booking;

import geo.GeoPoint;

import java.util.List;

/**
 * Decides whether a position falls within the given areas.
 */
public interface VenueFilter {
   boolean matches(GeoPoint position, List areas);
}
