package app.marketing;

import Jh.a_2;

import app.messaging.MessagingListener;

import wg.e_2;
import wg.i_2;

public final class TokenListenerProvider implements e_2 {
  private final MarketingModule module;

  private final a_2 provider;

  public TokenListenerProvider(MarketingModule module, a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  public static TokenListenerProvider create(MarketingModule module, a_2 provider) {
    return new TokenListenerProvider(module, provider);
  }

  /**
   * The token listener is built around the data collection controller, so token updates go to that
   * controller.
   */
  public static MessagingListener provideTokenListener(MarketingModule instance,
      DataCollectionController controller) {
    return (MessagingListener) i_2.e(instance.createTokenListener(controller));
  }

  @Override
  public MessagingListener get() {
    // The controller is fetched from its provider on every call, so each listener may get a
    // different controller.
    return provideTokenListener(this.module, (DataCollectionController) provider.get());
  }
}
