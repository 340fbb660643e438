/*
 * Wraps a ProductDelegateForwarder in a new ProductContentModel on each get(). The forwarder comes
 * from the provider; newInstance skips the provider when one is already in hand.
 */
package app.offers.bottomsheet;

import app.map.ProductDelegateForwarder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductContentModelFactory implements Factory<ProductContentModel> {
  /**
   * Named for a booking delegate, but this field supplies the ProductDelegateForwarder that each
   * model receives.
   */
  private final Provider<ProductDelegateForwarder> bookingDelegateProvider;

  public ProductContentModelFactory(Provider<ProductDelegateForwarder> bookingDelegateProvider) {
    this.bookingDelegateProvider = bookingDelegateProvider;
  }

  @Override
  public ProductContentModel get() {
    return newInstance(bookingDelegateProvider.get());
  }

  public static ProductContentModelFactory create(Provider<ProductDelegateForwarder> bookingDelegateProvider) {
    return new ProductContentModelFactory(bookingDelegateProvider);
  }

  public static ProductContentModel newInstance(ProductDelegateForwarder bookingDelegate) {
    return new ProductContentModel(bookingDelegate);
  }
}
