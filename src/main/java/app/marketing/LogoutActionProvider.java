package app.marketing;

import Jh.a_2;

import network.interceptor.OriginAwareListener;

import wg.e_2;
import wg.i_2;

public final class LogoutActionProvider implements e_2 {
  private final MarketingModule module;

  private final a_2 provider;

  public LogoutActionProvider(MarketingModule module, a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  public static LogoutActionProvider create(MarketingModule module, a_2 provider) {
    return new LogoutActionProvider(module, provider);
  }

  /**
   * Adapts the logout listener to an OriginAwareListener so marketing reacts when a logout is
   * reported.
   */
  public static OriginAwareListener provideLogoutAction(MarketingModule instance,
      MarketingLogoutListener logoutListener) {
    return (OriginAwareListener) i_2.e(instance.provideLogoutAction(logoutListener));
  }

  @Override
  public OriginAwareListener get() {
    // The listener comes from the injected provider on each call; a wrongly typed binding fails at
    // this cast.
    return provideLogoutAction(this.module, (MarketingLogoutListener) provider.get());
  }
}
