/*
 * Dagger factory for ProductAreaFilter. The VenueFilter is resolved from its provider on each get.
 */
package app.ride.booking;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProductAreaFilterFactory implements Factory<ProductAreaFilter> {
  private final Provider<VenueFilter> filterProvider;

  public ProductAreaFilterFactory(Provider<VenueFilter> filterProvider) {
    this.filterProvider = filterProvider;
  }

  @Override
  public ProductAreaFilter get() {
    return newInstance(filterProvider.get());
  }

  public static ProductAreaFilterFactory create(Provider<VenueFilter> filterProvider) {
    return new ProductAreaFilterFactory(filterProvider);
  }

  /**
   * Builds the filter from a VenueFilter the caller already holds. Each call returns a new
   * instance.
   */
  public static ProductAreaFilter newInstance(VenueFilter filter) {
    return new ProductAreaFilter(filter);
  }
}
