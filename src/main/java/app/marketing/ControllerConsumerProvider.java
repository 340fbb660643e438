package app.marketing;

import Jh.a_2;

import wg.e_2;
import wg.i_2;

public final class ControllerConsumerProvider implements e_2 {
  private final MarketingModule module;

  private final a_2 controllerProvider;

  public ControllerConsumerProvider(MarketingModule module, a_2 controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  public static ControllerConsumerProvider create(MarketingModule module,
      a_2 controllerProvider) {
    return new ControllerConsumerProvider(module, controllerProvider);
  }

  /**
   * Wraps the controller in an app start listener built by the module, passing the result through
   * i_2.e before casting.
   */
  public static MarketingAppStartListener provideController(MarketingModule instance,
      DataCollectionController controller) {
    return (MarketingAppStartListener) i_2.e(instance.createAppStartListener(controller));
  }

  @Override
  public MarketingAppStartListener get() {
    // The controller is fetched from its provider on every call, so a new listener is built each
    // time.
    return provideController(this.module, (DataCollectionController) controllerProvider.get());
  }
}
