/*
 * Dagger factory for PointOfInterestRepository, which depends on an ApiService and a
 * SelectedProductAction. The constructor and create only keep the two providers. Each get resolves
 * both and passes them to newInstance, which calls the repository constructor.
 */
package app.ride.booking;

import app.api.ApiService;
import app.product.selection.SelectedProductAction;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PointOfInterestRepositoryFactory implements Factory<PointOfInterestRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SelectedProductAction> selectedProductActionProvider;

  public PointOfInterestRepositoryFactory(Provider<ApiService> apiServiceProvider,
      Provider<SelectedProductAction> selectedProductActionProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.selectedProductActionProvider = selectedProductActionProvider;
  }

  @Override
  public PointOfInterestRepository get() {
    // The ApiService is resolved first, then the SelectedProductAction, matching the constructor
    // order.
    return newInstance(apiServiceProvider.get(), selectedProductActionProvider.get());
  }

  public static PointOfInterestRepositoryFactory create(Provider<ApiService> apiServiceProvider,
      Provider<SelectedProductAction> selectedProductActionProvider) {
    return new PointOfInterestRepositoryFactory(apiServiceProvider, selectedProductActionProvider);
  }

  /**
   * The parameter types differ, so passing them in the wrong order fails to compile rather than
   * mixing up values.
   */
  public static PointOfInterestRepository newInstance(ApiService apiService,
      SelectedProductAction selectedProductAction) {
    return new PointOfInterestRepository(apiService, selectedProductAction);
  }
}
