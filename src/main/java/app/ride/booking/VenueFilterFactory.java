/*
 * Dagger factory that takes its VenueFilter from a Module2 instance. Each get asks the module
 * again.
 */
package app.ride.booking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VenueFilterFactory implements Factory<VenueFilter> {
  private final Module2 module;

  public VenueFilterFactory(Module2 module) {
    this.module = module;
  }

  @Override
  public VenueFilter get() {
    return provideVenueFilter(module);
  }

  public static VenueFilterFactory create(Module2 module) {
    return new VenueFilterFactory(module);
  }

  public static VenueFilter provideVenueFilter(Module2 instance) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVenueFilter());
  }
}
