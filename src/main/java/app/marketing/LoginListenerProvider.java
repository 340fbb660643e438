/*
 * Dagger factory for the MarketingLoginListener, obtained from MarketingModule.createLoginListener
 * through the static helper.
 */
package app.marketing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginListenerProvider implements Factory {
  private final MarketingModule module;

  public LoginListenerProvider(MarketingModule module) {
    this.module = module;
  }

  public static LoginListenerProvider create(MarketingModule module) {
    return new LoginListenerProvider(module);
  }

  /**
   * Takes no dependencies beyond the module itself; the result goes through Preconditions.e before the cast.
   */
  public static MarketingLoginListener provideLoginListener(MarketingModule instance) {
    return (MarketingLoginListener) Preconditions.checkNotNullFromProvides(instance.createLoginListener());
  }

  @Override
  public MarketingLoginListener get() {
    // This factory stores no listener, so repeated get() calls return whatever the module produces
    // for each call.
    return provideLoginListener(this.module);
  }
}
