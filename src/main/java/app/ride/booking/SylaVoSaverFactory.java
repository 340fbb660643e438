package app.ride.booking;

import com.dormeria.feature.ride.creation.actions.util.PassengerAndOptionsDao;
import Rh.L_2;
import Jh.Provider;
import wg.Factory;

/**
 * Each SylaVoSaver receives the dao and L_2 that the providers return when get is
 * called.
 */
public final class SylaVoSaverFactory implements Factory<SylaVoSaver> {
  private final Provider<PassengerAndOptionsDao> daoProvider;

  private final Provider<L_2> dispatcherProvider;

  public SylaVoSaverFactory(Provider<PassengerAndOptionsDao> daoProvider,
      Provider<L_2> dispatcherProvider) {
    this.daoProvider = daoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SylaVoSaver get() {
    return newInstance(daoProvider.get(), dispatcherProvider.get());
  }

  public static SylaVoSaverFactory create(Provider<PassengerAndOptionsDao> daoProvider,
      Provider<L_2> dispatcherProvider) {
    return new SylaVoSaverFactory(daoProvider, dispatcherProvider);
  }

  /**
   * The order here must match the saver constructor: dao first, then L_2.
   */
  public static SylaVoSaver newInstance(PassengerAndOptionsDao dao,
      L_2 dispatcher) {
    return new SylaVoSaver(dao, dispatcher);
  }
}
