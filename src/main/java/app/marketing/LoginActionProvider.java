/*
 * Dagger factory exposing the MarketingLoginListener as a SyncListener. get() resolves the
 * listener from its provider each time and hands it to MarketingModule.provideLoginAction.
 */
package app.marketing;

import javax.inject.Provider;

import network.interceptor.SyncListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginActionProvider implements Factory {
  private final MarketingModule module;

  private final Provider provider;

  public LoginActionProvider(MarketingModule module, Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static LoginActionProvider create(MarketingModule module, Provider provider) {
    return new LoginActionProvider(module, provider);
  }

  public static SyncListener provideLoginAction(MarketingModule instance,
      MarketingLoginListener loginListener) {
    // A null result from the module throws NullPointerException instead of being returned.
    return (SyncListener) Preconditions.checkNotNullFromProvides(instance.provideLoginAction(loginListener));
  }

  @Override
  public SyncListener get() {
    return provideLoginAction(this.module, (MarketingLoginListener) provider.get());
  }
}
