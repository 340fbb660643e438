package app.ride.booking;

import app.bootstrap2.GetAllProductsAction;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a ProductLoadAction around the GetAllProductsAction that the provider returns at get
 * time.
 */
public final class ProductLoadActionFactory implements Factory<ProductLoadAction> {
  private final Provider<GetAllProductsAction> getAllProductsProvider;

  public ProductLoadActionFactory(Provider<GetAllProductsAction> getAllProductsProvider) {
    this.getAllProductsProvider = getAllProductsProvider;
  }

  @Override
  public ProductLoadAction get() {
    return newInstance(getAllProductsProvider.get());
  }

  public static ProductLoadActionFactory create(Provider<GetAllProductsAction> getAllProductsProvider) {
    return new ProductLoadActionFactory(getAllProductsProvider);
  }

  /**
   * Static builder for callers that already hold the action.
   */
  public static ProductLoadAction newInstance(GetAllProductsAction getAllProducts) {
    return new ProductLoadAction(getAllProducts);
  }
}
