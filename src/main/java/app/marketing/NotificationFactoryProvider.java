package app.marketing;

import app.service.loader.NotificationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NotificationFactoryProvider implements Factory {
  /**
   * Static-only entry point; the module alone decides how the factory is built.
   */
  public static NotificationFactory provideNotificationFactory(MarketingModule instance) {
    return (NotificationFactory) Preconditions.checkNotNullFromProvides(instance.provideNotificationFactory());
  }
}
