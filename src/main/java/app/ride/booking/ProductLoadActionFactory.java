/*
 * Dagger factory whose product is a ProductsAvailabilityChecker. Its single dependency is a
 * GetAllProductsAction.
 */
package app.ride.booking;

import app.bootstrap2.GetAllProductsAction;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a ProductsAvailabilityChecker around the GetAllProductsAction that the provider returns at get
 * time.
 */
public final class ProductLoadActionFactory implements Factory<ProductsAvailabilityChecker> {
  private final Provider<GetAllProductsAction> getAllProductsProvider;

  public ProductLoadActionFactory(Provider<GetAllProductsAction> getAllProductsProvider) {
    this.getAllProductsProvider = getAllProductsProvider;
  }

  @Override
  public ProductsAvailabilityChecker get() {
    return newInstance(getAllProductsProvider.get());
  }

  /**
   * Only stores the provider. No GetAllProductsAction is resolved until get runs.
   */
  public static ProductLoadActionFactory create(Provider<GetAllProductsAction> getAllProductsProvider) {
    return new ProductLoadActionFactory(getAllProductsProvider);
  }

  /**
   * Lets code that already holds a GetAllProductsAction build the checker directly. Each call
   * creates a new instance.
   */
  public static ProductsAvailabilityChecker newInstance(GetAllProductsAction getAllProducts) {
    return new ProductsAvailabilityChecker(getAllProducts);
  }
}
