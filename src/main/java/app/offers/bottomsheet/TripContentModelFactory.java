/*
 * Builds a ConfirmRideBottomSheetContent, not a trip model, from the TripView the provider
 * supplies. Every get() and newInstance call constructs a new one.
 */
package app.offers.bottomsheet;

import location2.TripView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripContentModelFactory implements Factory<ConfirmRideBottomSheetContent> {
  private final Provider<TripView> msgProvider;

  public TripContentModelFactory(Provider<TripView> msgProvider) {
    this.msgProvider = msgProvider;
  }

  @Override
  public ConfirmRideBottomSheetContent get() {
    return newInstance(msgProvider.get());
  }

  public static TripContentModelFactory create(Provider<TripView> msgProvider) {
    return new TripContentModelFactory(msgProvider);
  }

  public static ConfirmRideBottomSheetContent newInstance(TripView msg) {
    return new ConfirmRideBottomSheetContent(msg);
  }
}
