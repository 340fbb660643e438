/*
 * Dagger factory that creates a new PaypalClientTokenProvider on every get, passing the ApiService
 * its provider returns at that time.
 */
package app.payment2;

import app.api.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScreenModelFactory implements Factory {
  private final Provider provider;

  public ScreenModelFactory(Provider provider) {
    this.provider = provider;
  }

  public static ScreenModelFactory create(Provider provider) {
    return new ScreenModelFactory(provider);
  }

  /**
   * Static construction path that bypasses the provider and takes the ApiService directly.
   */
  public static PaypalClientTokenProvider PaypalClientTokenProvider(ApiService apiService) {
    return new PaypalClientTokenProvider(apiService);
  }

  @Override
  public PaypalClientTokenProvider get() {
    return PaypalClientTokenProvider((ApiService) provider.get());
  }
}
