/*
 * Dagger factory for RideCanceller. The ApiService is resolved from its provider on each get.
 */
package app.ride.booking;

import app.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RideCancellerFactory implements Factory<RideCanceller> {
  private final Provider<ApiService> apiServiceProvider;

  public RideCancellerFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RideCanceller get() {
    return newInstance(apiServiceProvider.get());
  }

  public static RideCancellerFactory create(Provider<ApiService> apiServiceProvider) {
    return new RideCancellerFactory(apiServiceProvider);
  }

  /**
   * Builds the canceller from an ApiService the caller already holds, returning a new instance
   * each time.
   */
  public static RideCanceller newInstance(ApiService apiService) {
    return new RideCanceller(apiService);
  }
}
