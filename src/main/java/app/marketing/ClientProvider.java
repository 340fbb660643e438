/*
 * Dagger factory that builds the message-center MarketingAdapter. On each get() it resolves four
 * providers, casts their values to the expected types and hands them through the static
 * provideMessageCenter helper to MarketingModule.createMessageCenter. Nothing is kept between
 * calls.
 */
package app.marketing;

import javax.inject.Provider;

import android.app.Application;

import app.environment.Environment;

import app.marketing2.MarketingAdapter;
import messagecenter.OnShowMessageCenterListener;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientProvider implements Factory {
  private final MarketingModule module;

  private final Provider applicationProvider;

  private final Provider settingsProvider;

  private final Provider setProvider;

  private final Provider interceptorProvider;

  public ClientProvider(MarketingModule module, Provider applicationProvider,
      Provider settingsProvider, Provider setProvider, Provider interceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.setProvider = setProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static ClientProvider create(MarketingModule module, Provider applicationProvider,
      Provider settingsProvider, Provider setProvider, Provider interceptorProvider) {
    return new ClientProvider(module, applicationProvider, settingsProvider, setProvider, interceptorProvider);
  }

  public static MarketingAdapter provideMessageCenter(MarketingModule instance,
      Application application, OnShowMessageCenterListener settings,
      Set interceptor, Environment environment) {
    // A null from createMessageCenter raises NullPointerException here rather than reaching the
    // caller.
    return (MarketingAdapter) Preconditions.checkNotNullFromProvides(instance.createMessageCenter(application, settings, interceptor, environment));
  }

  @Override
  public MarketingAdapter get() {
    // Argument order matters here. settingsProvider supplies the OnShowMessageCenterListener,
    // setProvider the Set and interceptorProvider the Environment. A provider bound to another
    // type fails at its cast with ClassCastException.
    return provideMessageCenter(this.module, (Application) applicationProvider.get(),
        (OnShowMessageCenterListener) settingsProvider.get(), (Set) setProvider.get(),
        (Environment) interceptorProvider.get());
  }
}
