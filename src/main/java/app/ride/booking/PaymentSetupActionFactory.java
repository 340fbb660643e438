package app.ride.booking;

import app.payment2.FindPreferredPaymentMethodAction;
import app.payment2.GetPaymentMethodTypesAction;
import app.payment2.PaymentMethodsAction;
import app.prefs.PersistedValue;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Five dependencies are each resolved from their providers on every get. The showError dependency
 * is a SuspendAction4, so any SuspendAction4 binding fills that slot.
 */
public final class PaymentSetupActionFactory implements Factory<PaymentSetupAction> {
  private final Provider<GetPaymentMethodTypesAction> getPaymentMethodTypesActionProvider;

  private final Provider<PaymentMethodsAction> getPaymentMethodsActionProvider;

  private final Provider<FindPreferredPaymentMethodAction> findPreferredPaymentMethodActionProvider;

  private final Provider<SuspendAction4> showErrorProvider;

  private final Provider<PersistedValue> paymentPreferenceProvider;

  public PaymentSetupActionFactory(Provider<GetPaymentMethodTypesAction> getPaymentMethodTypesActionProvider,
      Provider<PaymentMethodsAction> getPaymentMethodsActionProvider,
      Provider<FindPreferredPaymentMethodAction> findPreferredPaymentMethodActionProvider,
      Provider<SuspendAction4> showErrorProvider,
      Provider<PersistedValue> paymentPreferenceProvider) {
    this.getPaymentMethodTypesActionProvider = getPaymentMethodTypesActionProvider;
    this.getPaymentMethodsActionProvider = getPaymentMethodsActionProvider;
    this.findPreferredPaymentMethodActionProvider = findPreferredPaymentMethodActionProvider;
    this.showErrorProvider = showErrorProvider;
    this.paymentPreferenceProvider = paymentPreferenceProvider;
  }

  @Override
  public PaymentSetupAction get() {
    return newInstance(getPaymentMethodTypesActionProvider.get(), getPaymentMethodsActionProvider.get(), findPreferredPaymentMethodActionProvider.get(), showErrorProvider.get(), paymentPreferenceProvider.get());
  }

  public static PaymentSetupActionFactory create(
      Provider<GetPaymentMethodTypesAction> getPaymentMethodTypesActionProvider,
      Provider<PaymentMethodsAction> getPaymentMethodsActionProvider,
      Provider<FindPreferredPaymentMethodAction> findPreferredPaymentMethodActionProvider,
      Provider<SuspendAction4> showErrorProvider,
      Provider<PersistedValue> paymentPreferenceProvider) {
    return new PaymentSetupActionFactory(getPaymentMethodTypesActionProvider, getPaymentMethodsActionProvider, findPreferredPaymentMethodActionProvider, showErrorProvider, paymentPreferenceProvider);
  }

  /**
   * The parameter order must match the PaymentSetupAction constructor: method types, methods,
   * preferred-method finder, showError, then the payment PersistedValue. Swapping the two
   * PersistedValue-free action slots would still compile only if their types matched, so keep this
   * order intact.
   */
  public static PaymentSetupAction newInstance(
      GetPaymentMethodTypesAction getPaymentMethodTypesAction,
      PaymentMethodsAction getPaymentMethodsAction,
      FindPreferredPaymentMethodAction findPreferredPaymentMethodAction, SuspendAction4 showError,
      PersistedValue paymentPreference) {
    return new PaymentSetupAction(getPaymentMethodTypesAction, getPaymentMethodsAction, findPreferredPaymentMethodAction, showError, paymentPreference);
  }
}
