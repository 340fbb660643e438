package di.provider;

import app.format.DateFormatter;
import app.payment2.PaymentSupport;
import app.ride.booking.IntervalCalculator;
import app.ride.booking.EldeZo;
import di.component.DialogComponent;
import ride.notifications.NotificationScheduler;
import knot.FeatureKnot;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory that builds a RequestUserAuthenticationAction from eight providers; each get()
 * builds a new instance.
 */
public final class EightProviderFactory implements Factory {
  private final Provider featureKnotProvider;

  private final Provider dialogComponentProvider;

  private final Provider paymentSupportProvider;

  private final Provider eldeZoProvider;

  /**
   * Despite its name, this provider supplies the DateFormatter argument.
   */
  private final Provider defaultValue;

  private final Provider intervalCalculatorProvider;

  /**
   * A second DialogComponent provider; it fills the seventh constructor slot, and swapping it with
   * the first one still compiles.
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
  public RequestUserAuthenticationAction get() {
    // The casts follow the constructor's parameter order, so reordering providers fails only at
    // run time with ClassCastException.
    return provide((FeatureKnot) featureKnotProvider.get(),
        (DialogComponent) dialogComponentProvider.get(),
        (PaymentSupport) paymentSupportProvider.get(), (EldeZo) eldeZoProvider.get(),
        (DateFormatter) defaultValue.get(), (IntervalCalculator) intervalCalculatorProvider.get(),
        (DialogComponent) otherDialogComponentProvider.get(),
        (NotificationScheduler) notificationSchedulerProvider.get());
  }

  public static EightProviderFactory create(Provider featureKnotProvider,
      Provider dialogComponentProvider, Provider paymentSupportProvider,
      Provider eldeZoProvider, Provider defaultValue, Provider intervalCalculatorProvider,
      Provider otherDialogComponentProvider, Provider notificationSchedulerProvider) {
    return new EightProviderFactory(featureKnotProvider, dialogComponentProvider,
        paymentSupportProvider, eldeZoProvider, defaultValue, intervalCalculatorProvider,
        otherDialogComponentProvider, notificationSchedulerProvider);
  }

  /**
   * Static entry point so the instance can be built without a factory object.
   */
  public static RequestUserAuthenticationAction provide(FeatureKnot featureKnot,
      DialogComponent dialogComponent, PaymentSupport paymentSupport, EldeZo eldeZo,
      DateFormatter dateFormatter, IntervalCalculator intervalCalculator,
      DialogComponent otherDialogComponent, NotificationScheduler notificationScheduler) {
    return new RequestUserAuthenticationAction(featureKnot, dialogComponent, paymentSupport,
        eldeZo, dateFormatter, intervalCalculator, otherDialogComponent, notificationScheduler);
  }
}
