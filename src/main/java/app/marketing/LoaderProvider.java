package app.marketing;

import Jh.a_2;

import network.interceptor.RefreshListener;

import wg.e_2;
import wg.i_2;

public final class LoaderProvider implements e_2 {
  private final MarketingModule module;

  private final a_2 provider;

  public LoaderProvider(MarketingModule module, a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  public static LoaderProvider create(MarketingModule module, a_2 provider) {
    return new LoaderProvider(module, provider);
  }

  /**
   * Adapts the app start listener to a RefreshListener, so the marketing startup runs wherever
   * refresh listeners are invoked.
   */
  public static RefreshListener provideAppStartAction(MarketingModule instance,
      MarketingAppStartListener appStartListener) {
    return (RefreshListener) i_2.e(instance.provideAppStartAction(appStartListener));
  }

  @Override
  public RefreshListener get() {
    // The listener comes from the injected provider on each call; a wrongly typed binding fails at
    // this cast.
    return provideAppStartAction(this.module, (MarketingAppStartListener) provider.get());
  }
}
