/*
 * Dagger factory for RideOptionsProvider, which is built from a PassengerAndOptionsDao, a
 * UserProfileRepository and a CoroutineDispatcher. The constructor and create only store the three
 * providers. get resolves them and forwards the values to newInstance.
 */
package app.ride.booking;

import com.dormeria.feature.ride.creation.actions.util.PassengerAndOptionsDao;
import app.userprofile.UserProfileRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Pulls the dao, user profile repository and CoroutineDispatcher from their providers on each get and passes them
 * in that order.
 */
public final class RideOptionsProviderFactory implements Factory<RideOptionsProvider> {
  /**
   * Supplies the PassengerAndOptionsDao, the first constructor argument.
   */
  private final Provider<PassengerAndOptionsDao> daoProvider;

  /**
   * Supplies the UserProfileRepository, the second constructor argument.
   */
  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  /**
   * Supplies the CoroutineDispatcher, passed last.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RideOptionsProviderFactory(Provider<PassengerAndOptionsDao> daoProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.daoProvider = daoProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RideOptionsProvider get() {
    // Each provider is queried once per call. Java's left-to-right evaluation means the dao is
    // resolved first and the dispatcher last.
    return newInstance(daoProvider.get(), userProfileRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RideOptionsProviderFactory create(Provider<PassengerAndOptionsDao> daoProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Only wraps the providers. No dependency is resolved here.
    return new RideOptionsProviderFactory(daoProvider, userProfileRepositoryProvider, dispatcherProvider);
  }

  /**
   * The argument order must match the RideOptionsProvider constructor: dao, profile repository,
   * then CoroutineDispatcher.
   */
  public static RideOptionsProvider newInstance(PassengerAndOptionsDao dao,
      UserProfileRepository userProfileRepository, CoroutineDispatcher dispatcher) {
    return new RideOptionsProvider(dao, userProfileRepository, dispatcher);
  }
}
