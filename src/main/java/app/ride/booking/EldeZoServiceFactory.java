/*
 * Dagger wiring for EldeZoService, whose only dependency is an ApiService.
 */
package app.ride.booking;

import app.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new EldeZoService per get call with the ApiService that the provider returns.
 */
public final class EldeZoServiceFactory implements Factory<EldeZoService> {
  private final Provider<ApiService> apiServiceProvider;

  public EldeZoServiceFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public EldeZoService get() {
    return newInstance(apiServiceProvider.get());
  }

  /**
   * Only stores the provider. No ApiService is resolved until get runs.
   */
  public static EldeZoServiceFactory create(Provider<ApiService> apiServiceProvider) {
    return new EldeZoServiceFactory(apiServiceProvider);
  }

  /**
   * Lets code that already holds an ApiService build the service without Dagger.
   */
  public static EldeZoService newInstance(ApiService apiService) {
    return new EldeZoService(apiService);
  }
}
