/*
 * Dagger factory for the MarketingLogoutListener, obtained from
 * MarketingModule.createLogoutListener through the static helper.
 */
package app.marketing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogoutListenerProvider implements Factory {
  private final MarketingModule module;

  public LogoutListenerProvider(MarketingModule module) {
    this.module = module;
  }

  public static LogoutListenerProvider create(MarketingModule module) {
    return new LogoutListenerProvider(module);
  }

  /**
   * Takes no dependencies beyond the module itself; the result goes through Preconditions.e before the cast.
   */
  public static MarketingLogoutListener provideLogoutListener(MarketingModule instance) {
    return (MarketingLogoutListener) Preconditions.checkNotNullFromProvides(instance.createLogoutListener());
  }

  @Override
  public MarketingLogoutListener get() {
    // This factory stores no listener, so repeated get() calls return whatever the module produces
    // for each call.
    return provideLogoutListener(this.module);
  }
}
