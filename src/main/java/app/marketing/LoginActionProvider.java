package app.marketing;

import Jh.a_2;

import network.interceptor.SyncListener;

import wg.e_2;
import wg.i_2;

public final class LoginActionProvider implements e_2 {
  private final MarketingModule module;

  private final a_2 provider;

  public LoginActionProvider(MarketingModule module, a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  public static LoginActionProvider create(MarketingModule module, a_2 provider) {
    return new LoginActionProvider(module, provider);
  }

  /**
   * Adapts the login listener to a SyncListener so marketing reacts when login syncing happens.
   */
  public static SyncListener provideLoginAction(MarketingModule instance,
      MarketingLoginListener loginListener) {
    return (SyncListener) i_2.e(instance.provideLoginAction(loginListener));
  }

  @Override
  public SyncListener get() {
    // The listener comes from the injected provider on each call; a wrongly typed binding fails at
    // this cast.
    return provideLoginAction(this.module, (MarketingLoginListener) provider.get());
  }
}
