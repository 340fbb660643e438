package app.marketing;

import wg.e_2;
import wg.i_2;

public final class LoginListenerProvider implements e_2 {
  private final MarketingModule module;

  public LoginListenerProvider(MarketingModule module) {
    this.module = module;
  }

  public static LoginListenerProvider create(MarketingModule module) {
    return new LoginListenerProvider(module);
  }

  /**
   * Takes no dependencies beyond the module itself; the result goes through i_2.e before the cast.
   */
  public static MarketingLoginListener provideLoginListener(MarketingModule instance) {
    return (MarketingLoginListener) i_2.e(instance.createLoginListener());
  }

  @Override
  public MarketingLoginListener get() {
    return provideLoginListener(this.module);
  }
}
