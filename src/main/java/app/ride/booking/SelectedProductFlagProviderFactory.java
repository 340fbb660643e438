/*
 * Dagger factory for SelectedProductFlagProvider. It depends only on a SelectedProductAction,
 * which is resolved from its provider on each get.
 */
package app.ride.booking;

import app.product.selection.SelectedProductAction;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SelectedProductFlagProviderFactory implements Factory<SelectedProductFlagProvider> {
  private final Provider<SelectedProductAction> selectedProductActionProvider;

  public SelectedProductFlagProviderFactory(Provider<SelectedProductAction> selectedProductActionProvider) {
    this.selectedProductActionProvider = selectedProductActionProvider;
  }

  @Override
  public SelectedProductFlagProvider get() {
    return newInstance(selectedProductActionProvider.get());
  }

  /**
   * Stores the provider without resolving it.
   */
  public static SelectedProductFlagProviderFactory create(Provider<SelectedProductAction> selectedProductActionProvider) {
    return new SelectedProductFlagProviderFactory(selectedProductActionProvider);
  }

  /**
   * Builds the flag provider directly from a SelectedProductAction the caller already holds. Each
   * call returns a new instance.
   */
  public static SelectedProductFlagProvider newInstance(
      SelectedProductAction selectedProductAction) {
    return new SelectedProductFlagProvider(selectedProductAction);
  }
}
