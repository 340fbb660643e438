package app.ride.booking;

import app.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * A new SetMarketingChannelsForMigratedUserAction is built per get call with the ApiService the
 * provider returns.
 */
public final class SetMarketingChannelsForMigratedUserActionFactory implements Factory<SetMarketingChannelsForMigratedUserAction> {
  private final Provider<ApiService> apiServiceProvider;

  public SetMarketingChannelsForMigratedUserActionFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SetMarketingChannelsForMigratedUserAction get() {
    return newInstance(apiServiceProvider.get());
  }

  public static SetMarketingChannelsForMigratedUserActionFactory create(Provider<ApiService> apiServiceProvider) {
    return new SetMarketingChannelsForMigratedUserActionFactory(apiServiceProvider);
  }

  /**
   * Static builder for callers that already hold an ApiService.
   */
  public static SetMarketingChannelsForMigratedUserAction newInstance(ApiService apiService) {
    return new SetMarketingChannelsForMigratedUserAction(apiService);
  }
}
