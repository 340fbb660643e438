package app.payment2;

import app.api.ApiService;

import Jh.a_2;

import wg.e_2;

public final class ScreenModelFactory implements e_2 {
  private final a_2 provider;

  public ScreenModelFactory(a_2 provider) {
    this.provider = provider;
  }

  public static ScreenModelFactory create(a_2 provider) {
    return new ScreenModelFactory(provider);
  }

  /**
   * Static factory; get() resolves ApiService from the provider on each call and wraps it in a new
   * PaypalClientTokenProvider.
   */
  public static PaypalClientTokenProvider PaypalClientTokenProvider(ApiService apiService) {
    return new PaypalClientTokenProvider(apiService);
  }

  @Override
  public PaypalClientTokenProvider get() {
    return PaypalClientTokenProvider((ApiService) provider.get());
  }
}
