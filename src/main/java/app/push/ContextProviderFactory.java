package app.push;

import android.content.Context;

import Jh.a_2;

import wg.e_2;

public final class ContextProviderFactory implements e_2 {
  private final a_2 provider;

  public ContextProviderFactory(a_2 provider) {
    this.provider = provider;
  }

  public static ContextProviderFactory create(a_2 provider) {
    return new ContextProviderFactory(provider);
  }

  /**
   * Static factory usable without a provider; get() feeds it the Context from the provider on each
   * call.
   */
  public static FcmNotificationHandler fcmNotificationHandler(Context context) {
    return new FcmNotificationHandler(context);
  }

  @Override
  public FcmNotificationHandler get() {
    return fcmNotificationHandler((Context) provider.get());
  }
}
