/*
 * Dagger factory that builds the MessagingListener from the DataCollectionController. On every
 * get() it calls MarketingModule.createTokenListener with the controller resolved from its
 * provider.
 */
package app.marketing;

import javax.inject.Provider;

import app.messaging.MessagingListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenListenerProvider implements Factory {
  private final MarketingModule module;

  private final Provider provider;

  public TokenListenerProvider(MarketingModule module, Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static TokenListenerProvider create(MarketingModule module, Provider provider) {
    return new TokenListenerProvider(module, provider);
  }

  public static MessagingListener provideTokenListener(MarketingModule instance,
      DataCollectionController controller) {
    // A null listener becomes a NullPointerException before the cast to MessagingListener.
    return (MessagingListener) Preconditions.checkNotNullFromProvides(instance.createTokenListener(controller));
  }

  @Override
  public MessagingListener get() {
    return provideTokenListener(this.module, (DataCollectionController) provider.get());
  }
}
