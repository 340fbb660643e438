/*
 * Dagger factory exposing the MarketingLogoutListener as an OriginAwareListener. get() resolves
 * the listener from its provider each time and passes it to MarketingModule.provideLogoutAction.
 */
package app.marketing;

import javax.inject.Provider;

import network.interceptor.OriginAwareListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogoutActionProvider implements Factory {
  private final MarketingModule module;

  private final Provider provider;

  public LogoutActionProvider(MarketingModule module, Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static LogoutActionProvider create(MarketingModule module, Provider provider) {
    return new LogoutActionProvider(module, provider);
  }

  public static OriginAwareListener provideLogoutAction(MarketingModule instance,
      MarketingLogoutListener logoutListener) {
    // A null result from the module throws NullPointerException instead of being returned.
    return (OriginAwareListener) Preconditions.checkNotNullFromProvides(instance.provideLogoutAction(logoutListener));
  }

  @Override
  public OriginAwareListener get() {
    return provideLogoutAction(this.module, (MarketingLogoutListener) provider.get());
  }
}
