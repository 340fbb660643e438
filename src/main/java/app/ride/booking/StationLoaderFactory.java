/*
 * Dagger factory for StationLoader, which needs a SelectedProductAction and an ApiService. The
 * constructor and create only keep the two providers. Each get resolves them and passes them to
 * newInstance, which calls the constructor.
 */
package app.ride.booking;

import app.api.ApiService;
import app.product.selection.SelectedProductAction;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class StationLoaderFactory implements Factory<StationLoader> {
  private final Provider<SelectedProductAction> selectedProductActionProvider;

  private final Provider<ApiService> apiServiceProvider;

  public StationLoaderFactory(Provider<SelectedProductAction> selectedProductActionProvider,
      Provider<ApiService> apiServiceProvider) {
    this.selectedProductActionProvider = selectedProductActionProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StationLoader get() {
    // The selected product action is resolved before the ApiService, the reverse of the order
    // PointOfInterestRepositoryFactory uses. That matches this constructor's order.
    return newInstance(selectedProductActionProvider.get(), apiServiceProvider.get());
  }

  public static StationLoaderFactory create(Provider<SelectedProductAction> selectedProductActionProvider,
      Provider<ApiService> apiServiceProvider) {
    return new StationLoaderFactory(selectedProductActionProvider, apiServiceProvider);
  }

  /**
   * Builds a new loader per call from values the caller already holds.
   */
  public static StationLoader newInstance(SelectedProductAction selectedProductAction,
      ApiService apiService) {
    return new StationLoader(selectedProductAction, apiService);
  }
}
