/*
 * Dagger factory producing the MarketingAppStartListener. On each get() it fetches the
 * DataCollectionController from its provider and lets MarketingModule.createAppStartListener wrap
 * it, keeping no instance between calls.
 */
package app.marketing;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerConsumerProvider implements Factory {
  private final MarketingModule module;

  private final Provider controllerProvider;

  public ControllerConsumerProvider(MarketingModule module, Provider controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  public static ControllerConsumerProvider create(MarketingModule module,
      Provider controllerProvider) {
    return new ControllerConsumerProvider(module, controllerProvider);
  }

  /**
   * Wraps the controller in an app start listener built by the module, passing the result through
   * Preconditions.e before casting.
   */
  public static MarketingAppStartListener provideController(MarketingModule instance,
      DataCollectionController controller) {
    return (MarketingAppStartListener) Preconditions.checkNotNullFromProvides(instance.createAppStartListener(controller));
  }

  @Override
  public MarketingAppStartListener get() {
    // The raw Provider result is cast first, so a binding of another type fails with
    // ClassCastException before the module is called.
    return provideController(this.module, (DataCollectionController) controllerProvider.get());
  }
}
