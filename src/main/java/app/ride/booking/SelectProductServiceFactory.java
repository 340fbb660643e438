/*
 * Dagger factory for SelectProductService, built from a GetAllProductsAction and a
 * SaveSelectedProductAction. The constructor and create only keep the providers. Each get resolves
 * both and passes them to newInstance, which calls the service constructor.
 */
package app.ride.booking;

import app.bootstrap2.GetAllProductsAction;
import app.product.selection.SaveSelectedProductAction;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SelectProductServiceFactory implements Factory<SelectProductService> {
  private final Provider<GetAllProductsAction> getAllProductsActionProvider;

  private final Provider<SaveSelectedProductAction> saveSelectedProductActionProvider;

  public SelectProductServiceFactory(Provider<GetAllProductsAction> getAllProductsActionProvider,
      Provider<SaveSelectedProductAction> saveSelectedProductActionProvider) {
    this.getAllProductsActionProvider = getAllProductsActionProvider;
    this.saveSelectedProductActionProvider = saveSelectedProductActionProvider;
  }

  @Override
  public SelectProductService get() {
    // The load action is resolved first, then the save action, in constructor order.
    return newInstance(getAllProductsActionProvider.get(), saveSelectedProductActionProvider.get());
  }

  public static SelectProductServiceFactory create(
      Provider<GetAllProductsAction> getAllProductsActionProvider,
      Provider<SaveSelectedProductAction> saveSelectedProductActionProvider) {
    return new SelectProductServiceFactory(getAllProductsActionProvider, saveSelectedProductActionProvider);
  }

  /**
   * The two parameter types differ, so swapping them fails to compile. Each call builds a new
   * service.
   */
  public static SelectProductService newInstance(GetAllProductsAction getAllProductsAction,
      SaveSelectedProductAction saveSelectedProductAction) {
    return new SelectProductService(getAllProductsAction, saveSelectedProductAction);
  }
}
