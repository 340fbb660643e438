package app.marketing;

import app.service.loader.NotificationFactory;

import wg.e_2;
import wg.i_2;

public abstract class NotificationFactoryProvider implements e_2 {
  /**
   * Static-only entry point; the module alone decides how the factory is built.
   */
  public static NotificationFactory provideNotificationFactory(MarketingModule instance) {
    return (NotificationFactory) i_2.e(instance.provideNotificationFactory());
  }
}
