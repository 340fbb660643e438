/*
 * Dagger factory for RideInquiryRepository. Its only dependency, an ApiService, comes from the
 * provider on each get.
 */
package app.ride.booking;

import app.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RideInquiryRepositoryFactory implements Factory<RideInquiryRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RideInquiryRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RideInquiryRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static RideInquiryRepositoryFactory create(Provider<ApiService> apiServiceProvider) {
    return new RideInquiryRepositoryFactory(apiServiceProvider);
  }

  /**
   * Builds the repository directly from a resolved ApiService. Each call returns a new instance.
   */
  public static RideInquiryRepository newInstance(ApiService apiService) {
    return new RideInquiryRepository(apiService);
  }
}
