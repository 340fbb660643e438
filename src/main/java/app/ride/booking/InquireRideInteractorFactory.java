/*
 * Dagger factory for InquireRideInteractor. Its only dependency is a BookingAvailabilityProvider,
 * which is fetched from the provider on each get.
 */
package app.ride.booking;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InquireRideInteractorFactory implements Factory<InquireRideInteractor> {
  /**
   * Despite its name this field is a javax Provider that wraps the BookingAvailabilityProvider,
   * not the dependency itself.
   */
  private final Provider<BookingAvailabilityProvider> bookingAvailabilityProvider;

  public InquireRideInteractorFactory(Provider<BookingAvailabilityProvider> bookingAvailabilityProvider) {
    this.bookingAvailabilityProvider = bookingAvailabilityProvider;
  }

  @Override
  public InquireRideInteractor get() {
    return newInstance(bookingAvailabilityProvider.get());
  }

  public static InquireRideInteractorFactory create(
      Provider<BookingAvailabilityProvider> bookingAvailabilityProvider) {
    return new InquireRideInteractorFactory(bookingAvailabilityProvider);
  }

  /**
   * Takes the resolved BookingAvailabilityProvider and returns a new interactor on each call.
   */
  public static InquireRideInteractor newInstance(
      BookingAvailabilityProvider bookingAvailabilityProvider) {
    return new InquireRideInteractor(bookingAvailabilityProvider);
  }
}
