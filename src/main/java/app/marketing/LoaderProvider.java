/*
 * Dagger factory that turns the MarketingAppStartListener into a RefreshListener. It calls
 * MarketingModule.provideAppStartAction with the listener resolved from its provider on every
 * get().
 */
package app.marketing;

import javax.inject.Provider;

import network.interceptor.RefreshListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoaderProvider implements Factory {
  private final MarketingModule module;

  private final Provider provider;

  public LoaderProvider(MarketingModule module, Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static LoaderProvider create(MarketingModule module, Provider provider) {
    return new LoaderProvider(module, provider);
  }

  public static RefreshListener provideAppStartAction(MarketingModule instance,
      MarketingAppStartListener appStartListener) {
    // The module's result is null-checked and then cast, so a null yields NullPointerException.
    return (RefreshListener) Preconditions.checkNotNullFromProvides(instance.provideAppStartAction(appStartListener));
  }

  @Override
  public RefreshListener get() {
    return provideAppStartAction(this.module, (MarketingAppStartListener) provider.get());
  }
}
