/*
 * Binds VenueFilter to a new PointInAreasChecker on every call.
 */
package app.ride.booking;

public final class Module2 {
  public final VenueFilter provideVenueFilter() {
    return new PointInAreasChecker();
  }
}
