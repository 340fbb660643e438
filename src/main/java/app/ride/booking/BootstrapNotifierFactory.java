/*
 * Dagger factory for BootstrapNotifier, which needs three dependencies: a BootstrapRepository, a
 * NotificationManager and a TimeSource. The constructor and create only store the providers. get
 * resolves all three on each call and forwards them to newInstance.
 */
package app.ride.booking;

import app.bootstrap.BootstrapRepository;
import app.format.TimeSource;
import app.notification.NotificationManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class BootstrapNotifierFactory implements Factory<BootstrapNotifier> {
  /**
   * Supplies the BootstrapRepository that becomes the first constructor argument.
   */
  private final Provider<BootstrapRepository> fareRepositoryProvider;

  private final Provider<NotificationManager> notificationsProvider;

  private final Provider<TimeSource> timeSourceProvider;

  public BootstrapNotifierFactory(Provider<BootstrapRepository> fareRepositoryProvider,
      Provider<NotificationManager> notificationsProvider,
      Provider<TimeSource> timeSourceProvider) {
    this.fareRepositoryProvider = fareRepositoryProvider;
    this.notificationsProvider = notificationsProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public BootstrapNotifier get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order: repository, notifications, then time source.
    return newInstance(fareRepositoryProvider.get(), notificationsProvider.get(), timeSourceProvider.get());
  }

  public static BootstrapNotifierFactory create(Provider<BootstrapRepository> fareRepositoryProvider,
      Provider<NotificationManager> notificationsProvider,
      Provider<TimeSource> timeSourceProvider) {
    return new BootstrapNotifierFactory(fareRepositoryProvider, notificationsProvider, timeSourceProvider);
  }

  /**
   * The parameter order must match the BootstrapNotifier constructor. All three parameters have
   * distinct types, so a mismatch fails to compile.
   */
  public static BootstrapNotifier newInstance(BootstrapRepository fareRepository,
      NotificationManager notifications, TimeSource timeSource) {
    return new BootstrapNotifier(fareRepository, notifications, timeSource);
  }
}
