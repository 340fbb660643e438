/*
 * Dagger factory that creates a new FcmNotificationHandler on every get, using the Android Context
 * its provider supplies at that moment.
 */
package app.push;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextProviderFactory implements Factory {
  private final Provider provider;

  public ContextProviderFactory(Provider provider) {
    this.provider = provider;
  }

  public static ContextProviderFactory create(Provider provider) {
    return new ContextProviderFactory(provider);
  }

  /**
   * Static construction path for callers that already hold a Context and need no provider.
   */
  public static FcmNotificationHandler fcmNotificationHandler(Context context) {
    return new FcmNotificationHandler(context);
  }

  @Override
  public FcmNotificationHandler get() {
    return fcmNotificationHandler((Context) provider.get());
  }
}
