package app.payment2;

import app.api.ApiService;

import Jh.a_2;

import wg.e_2;

public final class PaymentSelectorFactory implements e_2 {
  private final a_2 repository;

  private final a_2 selector;

  public PaymentSelectorFactory(a_2 repository, a_2 selector) {
    this.repository = repository;
    this.selector = selector;
  }

  public static PaymentSelectorFactory create(a_2 repository,
      a_2 selector) {
    return new PaymentSelectorFactory(repository, selector);
  }

  /**
   * Static factory for direct use; get() pulls ApiService and PaymentSelector from the two
   * providers on each call, in that order.
   */
  public static TipCreation TipCreation(ApiService repository, PaymentSelector selector) {
    return new TipCreation(repository, selector);
  }

  @Override 
  public TipCreation get() {
    return TipCreation((ApiService) repository.get(), (PaymentSelector) selector.get());
  }
}
