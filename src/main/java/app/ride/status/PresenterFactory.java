/*
 * Builds RideActions from fourteen injected providers. get() pulls one value from each provider,
 * casts it to the type the RideActions constructor expects and hands them all to newPresenter,
 * which calls that constructor. create() is the static entry point ScreenComponent uses to obtain
 * the factory. Nothing is cached here, so every get() returns a new RideActions; ScreenComponent
 * wraps the factory in DoubleCheck to keep one per component.
 */
package app.ride.status;

import address.AddressFormatter;
import android.content.res.Resources;
import app.format.DateFormatter;
import app.format.RangeFormatter;
import app.format.TimeSource;
import app.lock.LockController;
import app.payment2.FormatMoneyAction;
import app.payment2.FormatPaymentMethodAction;
import app.ride.passengers.Callback;
import app.ride.passengers.LocationSource;
import app.ride.passengers.MapListener;
import app.ride.passengers.TrackingCallback;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Because the Provider fields are raw, a provider passed in the wrong position still compiles and
 * fails only when get() casts its value, with a ClassCastException.
 */
public final class PresenterFactory implements Factory {
  /**
   * The fields keep the same order as the RideActions constructor parameters, which get() relies
   * on when it lines them up.
   */
  private final Provider featureKnotProvider;

  private final Provider actionRelayProvider;

  private final Provider resourcesProvider;

  private final Provider dateFormatterProvider;

  private final Provider rangeFormatterProvider;

  private final Provider addressFormatterProvider;

  private final Provider formatMoneyActionProvider;

  private final Provider formatPaymentMethodActionProvider;

  private final Provider timeSourceProvider;

  private final Provider lockControllerProvider;

  private final Provider mapListenerProvider;

  private final Provider callbackProvider;

  private final Provider trackingCallbackProvider;

  private final Provider locationSourceProvider;

  /**
   * Stores the providers as given, without null checks; a null provider surfaces as a
   * NullPointerException the first time get() calls it.
   */
  public PresenterFactory(
      Provider featureKnotProvider,
      Provider actionRelayProvider,
      Provider resourcesProvider,
      Provider dateFormatterProvider,
      Provider rangeFormatterProvider,
      Provider addressFormatterProvider,
      Provider formatMoneyActionProvider,
      Provider formatPaymentMethodActionProvider,
      Provider timeSourceProvider,
      Provider lockControllerProvider,
      Provider mapListenerProvider,
      Provider callbackProvider,
      Provider trackingCallbackProvider,
      Provider locationSourceProvider) {
    this.featureKnotProvider = featureKnotProvider;
    this.actionRelayProvider = actionRelayProvider;
    this.resourcesProvider = resourcesProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.rangeFormatterProvider = rangeFormatterProvider;
    this.addressFormatterProvider = addressFormatterProvider;
    this.formatMoneyActionProvider = formatMoneyActionProvider;
    this.formatPaymentMethodActionProvider = formatPaymentMethodActionProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.lockControllerProvider = lockControllerProvider;
    this.mapListenerProvider = mapListenerProvider;
    this.callbackProvider = callbackProvider;
    this.trackingCallbackProvider = trackingCallbackProvider;
    this.locationSourceProvider = locationSourceProvider;
  }

  @Override
  public RideActions get() {
    // Java evaluates these arguments left to right, so providers are queried in field order, and a
    // provider that creates its value lazily does so during this call.
    return newPresenter(
        (de.halfbit.knot3.CompositeKnot) featureKnotProvider.get(),
        (relay.ActionRelay) actionRelayProvider.get(),
        (Resources) resourcesProvider.get(),
        (DateFormatter) dateFormatterProvider.get(),
        (RangeFormatter) rangeFormatterProvider.get(),
        (AddressFormatter) addressFormatterProvider.get(),
        (FormatMoneyAction) formatMoneyActionProvider.get(),
        (FormatPaymentMethodAction) formatPaymentMethodActionProvider.get(),
        (TimeSource) timeSourceProvider.get(),
        (LockController) lockControllerProvider.get(),
        (MapListener) mapListenerProvider.get(),
        (Callback) callbackProvider.get(),
        (TrackingCallback) trackingCallbackProvider.get(),
        (LocationSource) locationSourceProvider.get());
  }

  /**
   * Static counterpart of the constructor; the parameter order has to match it exactly, since all
   * fourteen parameters share the raw Provider type and the compiler cannot catch a swap.
   */
  public static PresenterFactory create(
      Provider featureKnotProvider,
      Provider actionRelayProvider,
      Provider resourcesProvider,
      Provider dateFormatterProvider,
      Provider rangeFormatterProvider,
      Provider addressFormatterProvider,
      Provider formatMoneyActionProvider,
      Provider formatPaymentMethodActionProvider,
      Provider timeSourceProvider,
      Provider lockControllerProvider,
      Provider mapListenerProvider,
      Provider callbackProvider,
      Provider trackingCallbackProvider,
      Provider locationSourceProvider) {
    return new PresenterFactory(
        featureKnotProvider,
        actionRelayProvider,
        resourcesProvider,
        dateFormatterProvider,
        rangeFormatterProvider,
        addressFormatterProvider,
        formatMoneyActionProvider,
        formatPaymentMethodActionProvider,
        timeSourceProvider,
        lockControllerProvider,
        mapListenerProvider,
        callbackProvider,
        trackingCallbackProvider,
        locationSourceProvider);
  }

  /**
   * Takes ready values instead of providers; get() funnels through it, and its typed parameters
   * let the compiler check argument types that get() can only check by casting.
   */
  public static RideActions newPresenter(
      de.halfbit.knot3.CompositeKnot featureKnot,
      relay.ActionRelay actionRelay,
      Resources resources,
      DateFormatter dateFormatter,
      RangeFormatter rangeFormatter,
      AddressFormatter addressFormatter,
      FormatMoneyAction formatMoneyAction,
      FormatPaymentMethodAction formatPaymentMethodAction,
      TimeSource timeSource,
      LockController lockController,
      MapListener mapListener,
      Callback callback,
      TrackingCallback trackingCallback,
      LocationSource locationSource) {
    // Arguments are passed straight through in parameter order, with no validation before the
    // constructor runs.
    return new RideActions(
        featureKnot,
        actionRelay,
        resources,
        dateFormatter,
        rangeFormatter,
        addressFormatter,
        formatMoneyAction,
        formatPaymentMethodAction,
        timeSource,
        lockController,
        mapListener,
        callback,
        trackingCallback,
        locationSource);
  }
}
