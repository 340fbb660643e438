/*
 * Dagger factory whose product is a CreateRideRepository, with an ApiService as its single
 * dependency.
 */
package app.ride.booking;

import app.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * A new CreateRideRepository is built per get call with the ApiService the
 * provider returns.
 */
public final class SetMarketingChannelsForMigratedUserActionFactory implements Factory<CreateRideRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public SetMarketingChannelsForMigratedUserActionFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CreateRideRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  /**
   * Only stores the provider. The ApiService is resolved later, in get.
   */
  public static SetMarketingChannelsForMigratedUserActionFactory create(Provider<ApiService> apiServiceProvider) {
    return new SetMarketingChannelsForMigratedUserActionFactory(apiServiceProvider);
  }

  /**
   * Lets code that already holds an ApiService build the repository without Dagger. Each call
   * returns a new instance.
   */
  public static CreateRideRepository newInstance(ApiService apiService) {
    return new CreateRideRepository(apiService);
  }
}
