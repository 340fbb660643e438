/*
 * Dagger factory for BookingStateResolver. It stores a TimeSource provider and resolves it on each
 * get.
 */
package app.ride.booking;

import app.format.TimeSource;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class BookingStateResolverFactory implements Factory<BookingStateResolver> {
  private final Provider<TimeSource> timeSourceProvider;

  public BookingStateResolverFactory(Provider<TimeSource> timeSourceProvider) {
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public BookingStateResolver get() {
    return newInstance(timeSourceProvider.get());
  }

  public static BookingStateResolverFactory create(Provider<TimeSource> timeSourceProvider) {
    return new BookingStateResolverFactory(timeSourceProvider);
  }

  /**
   * Builds the resolver from an already resolved TimeSource. Each call returns a new instance.
   */
  public static BookingStateResolver newInstance(TimeSource timeSource) {
    return new BookingStateResolver(timeSource);
  }
}
