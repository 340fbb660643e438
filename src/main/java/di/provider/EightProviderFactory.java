/*
 * Builds an EldeZoBookingViewModel for Dagger from eight providers. create only stores the
 * providers. get pulls one value from each, casts it to the type provide expects and passes them
 * on in constructor order, so each call yields a new view model. provide can also be called
 * directly with ready objects, skipping the providers. Two of the providers both supply a
 * DialogComponent, and they fill separate constructor slots.
 */
package di.provider;

import app.format.DateFormatter;
import app.payment2.PaymentSubmitter;
import app.ride.booking.IntervalCalculator;
import app.ride.booking.EldeZo;
import di.component.DialogComponent;
import ride.notifications.EldeZoNotifier;
import de.halfbit.knot3.CompositeKnot;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EightProviderFactory implements Factory {
  private final Provider featureKnotProvider;

  private final Provider dialogComponentProvider;

  private final Provider paymentSupportProvider;

  private final Provider eldeZoProvider;

  /**
   * Supplies the DateFormatter argument; get casts its value to that type.
   */
  private final Provider defaultValue;

  private final Provider intervalCalculatorProvider;

  /**
   * Second DialogComponent source, passed as the seventh constructor argument after the
   * IntervalCalculator.
   */
  private final Provider otherDialogComponentProvider;

  private final Provider notificationSchedulerProvider;

  public EightProviderFactory(Provider featureKnotProvider, Provider dialogComponentProvider,
      Provider paymentSupportProvider, Provider eldeZoProvider, Provider defaultValue,
      Provider intervalCalculatorProvider, Provider otherDialogComponentProvider,
      Provider notificationSchedulerProvider) {
    this.featureKnotProvider = featureKnotProvider;
    this.dialogComponentProvider = dialogComponentProvider;
    this.paymentSupportProvider = paymentSupportProvider;
    this.eldeZoProvider = eldeZoProvider;
    this.defaultValue = defaultValue;
    this.intervalCalculatorProvider = intervalCalculatorProvider;
    this.otherDialogComponentProvider = otherDialogComponentProvider;
    this.notificationSchedulerProvider = notificationSchedulerProvider;
  }

  @Override
  @SuppressWarnings("unchecked")
  public EldeZoBookingViewModel get() {
    // Each provider is asked once per call, in parameter order. A value of the wrong type fails
    // its cast with ClassCastException before the view model is built.
    return provide((CompositeKnot) featureKnotProvider.get(),
        (DialogComponent) dialogComponentProvider.get(),
        (PaymentSubmitter) paymentSupportProvider.get(), (EldeZo) eldeZoProvider.get(),
        (DateFormatter) defaultValue.get(), (IntervalCalculator) intervalCalculatorProvider.get(),
        (DialogComponent) otherDialogComponentProvider.get(),
        (EldeZoNotifier) notificationSchedulerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static EightProviderFactory create(Provider featureKnotProvider,
      Provider dialogComponentProvider, Provider paymentSupportProvider,
      Provider eldeZoProvider, Provider defaultValue, Provider intervalCalculatorProvider,
      Provider otherDialogComponentProvider, Provider notificationSchedulerProvider) {
    return new EightProviderFactory(featureKnotProvider, dialogComponentProvider,
        paymentSupportProvider, eldeZoProvider, defaultValue, intervalCalculatorProvider,
        otherDialogComponentProvider, notificationSchedulerProvider);
  }

  public static EldeZoBookingViewModel provide(CompositeKnot featureKnot,
      DialogComponent dialogComponent, PaymentSubmitter paymentSupport, EldeZo eldeZo,
      DateFormatter dateFormatter, IntervalCalculator intervalCalculator,
      DialogComponent otherDialogComponent, EldeZoNotifier notificationScheduler) {
    // Argument order must match the view model constructor; the two DialogComponent values are
    // easy to swap, and the compiler would not catch it.
    return new EldeZoBookingViewModel(featureKnot, dialogComponent, paymentSupport,
        eldeZo, dateFormatter, intervalCalculator, otherDialogComponent, notificationScheduler);
  }
}
