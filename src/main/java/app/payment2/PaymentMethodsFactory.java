package app.payment2;

import Jh.a_2;

import wg.e_2;

public final class PaymentMethodsFactory implements e_2 {
  private final a_2 provider;

  public PaymentMethodsFactory(a_2 provider) {
    this.provider = provider;
  }

  public static PaymentMethodsFactory create(a_2 provider) {
    return new PaymentMethodsFactory(provider);
  }

  /**
   * Static factory usable directly; get() resolves PaypalCheckout from the provider again on every
   * call and wraps it.
   */
  public static PaypalPurchaseAction PaypalPurchaseAction(PaypalCheckout paypalCheckout) {
    return new PaypalPurchaseAction(paypalCheckout);
  }

  @Override
  public PaypalPurchaseAction get() {
    return PaypalPurchaseAction((PaypalCheckout) provider.get());
  }
}
