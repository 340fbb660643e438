/*
 * Dagger factory that produces a new PaypalPurchaseAction on every get, wired with the
 * PaypalCheckout its provider currently supplies.
 */
package app.payment2;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentMethodsFactory implements Factory {
  private final Provider provider;

  public PaymentMethodsFactory(Provider provider) {
    this.provider = provider;
  }

  public static PaymentMethodsFactory create(Provider provider) {
    return new PaymentMethodsFactory(provider);
  }

  /**
   * Static construction path that needs no factory instance; the method shares its name with the
   * type it returns.
   */
  public static PaypalPurchaseAction PaypalPurchaseAction(PaypalCheckout paypalCheckout) {
    return new PaypalPurchaseAction(paypalCheckout);
  }

  @Override
  public PaypalPurchaseAction get() {
    return PaypalPurchaseAction((PaypalCheckout) provider.get());
  }
}
