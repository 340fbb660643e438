package app.ride.booking;

import com.dormeria.feature.ride.creation.actions.util.PassengerAndOptionsDao;
import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each SylaVoSaver receives the dao and CoroutineDispatcher that the providers return when get is
 * called.
 */
public final class SylaVoSaverFactory implements Factory<SylaVoSaver> {
  private final Provider<PassengerAndOptionsDao> daoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SylaVoSaverFactory(Provider<PassengerAndOptionsDao> daoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.daoProvider = daoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SylaVoSaver get() {
    return newInstance(daoProvider.get(), dispatcherProvider.get());
  }

  public static SylaVoSaverFactory create(Provider<PassengerAndOptionsDao> daoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SylaVoSaverFactory(daoProvider, dispatcherProvider);
  }

  /**
   * The order here must match the saver constructor: dao first, then CoroutineDispatcher.
   */
  public static SylaVoSaver newInstance(PassengerAndOptionsDao dao,
      CoroutineDispatcher dispatcher) {
    return new SylaVoSaver(dao, dispatcher);
  }
}
