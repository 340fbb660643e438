/*
 * Dagger factory for AreaPointFinder. Each get resolves a VenueFilter from the provider and hands
 * it to newInstance, which calls the constructor.
 */
package app.ride.booking;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AreaPointFinderFactory implements Factory<AreaPointFinder> {
  private final Provider<VenueFilter> filterProvider;

  public AreaPointFinderFactory(Provider<VenueFilter> filterProvider) {
    this.filterProvider = filterProvider;
  }

  @Override
  public AreaPointFinder get() {
    return newInstance(filterProvider.get());
  }

  public static AreaPointFinderFactory create(Provider<VenueFilter> filterProvider) {
    return new AreaPointFinderFactory(filterProvider);
  }

  /**
   * Lets code that already holds a VenueFilter build the finder without a provider.
   */
  public static AreaPointFinder newInstance(VenueFilter filter) {
    return new AreaPointFinder(filter);
  }
}
