/*
 * Dagger factory that assembles a PaymentMethodRequirementChecker from five dependencies: a
 * payment method types action, a PaymentsLoader, a preferred-method finder, the showError action
 * and a payment PersistedValue. The constructor and create only store the providers, and nothing
 * is resolved before get. get resolves all five and hands them to newInstance. newInstance can
 * also be called directly by code that already holds the five values.
 */
package app.ride.booking;

import app.payment2.FindPreferredPaymentMethodAction;
import app.payment2.GetPaymentMethodTypesAction;
import app.payment2.PaymentsLoader;
import app.prefs.PersistedValue;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Five dependencies are each resolved from their providers on every get. The showError dependency
 * is a PaymentMethodRequiredOnBookingAction, so any PaymentMethodRequiredOnBookingAction binding fills that slot.
 */
public final class PaymentSetupActionFactory implements Factory<PaymentMethodRequirementChecker> {
  /**
   * Feeds the first checker argument, the action that yields payment method types.
   */
  private final Provider<GetPaymentMethodTypesAction> getPaymentMethodTypesActionProvider;

  /**
   * Typed as PaymentsLoader. It feeds the second checker argument, the one the
   * getPaymentMethodsAction parameter carries.
   */
  private final Provider<PaymentsLoader> getPaymentMethodsActionProvider;

  /**
   * Feeds the third argument, the action that finds a preferred payment method.
   */
  private final Provider<FindPreferredPaymentMethodAction> findPreferredPaymentMethodActionProvider;

  private final Provider<PaymentMethodRequiredOnBookingAction> showErrorProvider;

  /**
   * The payment PersistedValue, passed last to the checker.
   */
  private final Provider<PersistedValue> paymentPreferenceProvider;

  public PaymentSetupActionFactory(Provider<GetPaymentMethodTypesAction> getPaymentMethodTypesActionProvider,
      Provider<PaymentsLoader> getPaymentMethodsActionProvider,
      Provider<FindPreferredPaymentMethodAction> findPreferredPaymentMethodActionProvider,
      Provider<PaymentMethodRequiredOnBookingAction> showErrorProvider,
      Provider<PersistedValue> paymentPreferenceProvider) {
    // The fields are final, so a factory instance draws from the same five providers for its whole
    // life.
    this.getPaymentMethodTypesActionProvider = getPaymentMethodTypesActionProvider;
    this.getPaymentMethodsActionProvider = getPaymentMethodsActionProvider;
    this.findPreferredPaymentMethodActionProvider = findPreferredPaymentMethodActionProvider;
    this.showErrorProvider = showErrorProvider;
    this.paymentPreferenceProvider = paymentPreferenceProvider;
  }

  @Override
  public PaymentMethodRequirementChecker get() {
    // Arguments are evaluated left to right, so each provider's get runs once per call in
    // constructor order. Any work those providers do happens in that order.
    return newInstance(getPaymentMethodTypesActionProvider.get(), getPaymentMethodsActionProvider.get(), findPreferredPaymentMethodActionProvider.get(), showErrorProvider.get(), paymentPreferenceProvider.get());
  }

  public static PaymentSetupActionFactory create(
      Provider<GetPaymentMethodTypesAction> getPaymentMethodTypesActionProvider,
      Provider<PaymentsLoader> getPaymentMethodsActionProvider,
      Provider<FindPreferredPaymentMethodAction> findPreferredPaymentMethodActionProvider,
      Provider<PaymentMethodRequiredOnBookingAction> showErrorProvider,
      Provider<PersistedValue> paymentPreferenceProvider) {
    return new PaymentSetupActionFactory(getPaymentMethodTypesActionProvider, getPaymentMethodsActionProvider, findPreferredPaymentMethodActionProvider, showErrorProvider, paymentPreferenceProvider);
  }

  /**
   * The parameter order must match the PaymentMethodRequirementChecker constructor: method types, methods,
   * preferred-method finder, showError, then the payment PersistedValue. Swapping the two
   * PersistedValue-free action slots would still compile only if their types matched, so keep this
   * order intact.
   */
  public static PaymentMethodRequirementChecker newInstance(
      GetPaymentMethodTypesAction getPaymentMethodTypesAction,
      PaymentsLoader getPaymentMethodsAction,
      FindPreferredPaymentMethodAction findPreferredPaymentMethodAction, PaymentMethodRequiredOnBookingAction showError,
      PersistedValue paymentPreference) {
    // Returns a new checker on each call. Nothing is cached here.
    return new PaymentMethodRequirementChecker(getPaymentMethodTypesAction, getPaymentMethodsAction, findPreferredPaymentMethodAction, showError, paymentPreference);
  }
}
