package app.marketing;

import wg.e_2;
import wg.i_2;

public final class LogoutListenerProvider implements e_2 {
  private final MarketingModule module;

  public LogoutListenerProvider(MarketingModule module) {
    this.module = module;
  }

  public static LogoutListenerProvider create(MarketingModule module) {
    return new LogoutListenerProvider(module);
  }

  /**
   * Takes no dependencies beyond the module itself; the result goes through i_2.e before the cast.
   */
  public static MarketingLogoutListener provideLogoutListener(MarketingModule instance) {
    return (MarketingLogoutListener) i_2.e(instance.createLogoutListener());
  }

  @Override
  public MarketingLogoutListener get() {
    return provideLogoutListener(this.module);
  }
}
