/*
 * Binds ServiceAreaCreatorAction to a new AreaJsonSerializer on every call.
 */
package app.ride.booking;

public final class ServiceAreaCreatorActionModule {
  public final ServiceAreaCreatorAction provideServiceAreaCreatorAction() {
    return new AreaJsonSerializer();
  }
}
