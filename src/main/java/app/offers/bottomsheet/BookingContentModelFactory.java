/*
 * Wraps a BookingRideDelegate in a BookingContentModel. get() asks the provider for a delegate on
 * each call, and newInstance always builds a new model from it, so this class never shares a model
 * between callers.
 */
package app.offers.bottomsheet;

import app.map.BookingRideDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookingContentModelFactory implements Factory<BookingContentModel> {
  private final Provider<BookingRideDelegate> bookingDelegateProvider;

  public BookingContentModelFactory(Provider<BookingRideDelegate> bookingDelegateProvider) {
    this.bookingDelegateProvider = bookingDelegateProvider;
  }

  @Override
  public BookingContentModel get() {
    return newInstance(bookingDelegateProvider.get());
  }

  public static BookingContentModelFactory create(Provider<BookingRideDelegate> bookingDelegateProvider) {
    return new BookingContentModelFactory(bookingDelegateProvider);
  }

  /**
   * Lets a caller that already holds a delegate build the model without a provider.
   */
  public static BookingContentModel newInstance(BookingRideDelegate bookingDelegate) {
    return new BookingContentModel(bookingDelegate);
  }
}
