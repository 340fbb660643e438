/*
 * Holds only the static helper that obtains the InboxMarketingMessagesStreamAction from
 * MarketingModule.provideNotificationFactory, rejecting a null result with NullPointerException.
 */
package app.marketing;

import app.service.loader.InboxMarketingMessagesStreamAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NotificationFactoryProvider implements Factory {
  public static InboxMarketingMessagesStreamAction provideNotificationFactory(MarketingModule instance) {
    return (InboxMarketingMessagesStreamAction) Preconditions.checkNotNullFromProvides(instance.provideNotificationFactory());
  }
}
