/*
 * Dagger factory that assembles a new TipCreation on each get from the ApiService and
 * PaymentSelector pulled from its two providers.
 */
package app.payment2;

import app.api.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentSelectorFactory implements Factory {
  private final Provider repository;

  private final Provider selector;

  public PaymentSelectorFactory(Provider repository, Provider selector) {
    this.repository = repository;
    this.selector = selector;
  }

  public static PaymentSelectorFactory create(Provider repository,
      Provider selector) {
    return new PaymentSelectorFactory(repository, selector);
  }

  public static TipCreation TipCreation(ApiService repository, PaymentSelector selector) {
    return new TipCreation(repository, selector);
  }

  @Override 
  public TipCreation get() {
    // Both providers are queried on every get, and their raw results are cast to the parameter
    // types in constructor order.
    return TipCreation((ApiService) repository.get(), (PaymentSelector) selector.get());
  }
}
