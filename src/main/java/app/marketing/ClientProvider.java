package app.marketing;

import Jh.a_2;

import android.app.Application;

import app.environment.Environment;

import messagecenter.MarketingAdapter;
import messagecenter.MessageCenterSettings;

import java.util.Set;

import wg.e_2;
import wg.i_2;

public final class ClientProvider implements e_2 {
  private final MarketingModule module;

  private final a_2 applicationProvider;

  private final a_2 settingsProvider;

  private final a_2 setProvider;

  /**
   * Despite its name, this provider supplies the Environment argument, not an interceptor.
   */
  private final a_2 interceptorProvider;

  public ClientProvider(MarketingModule module, a_2 applicationProvider,
      a_2 settingsProvider, a_2 setProvider, a_2 interceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.setProvider = setProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static ClientProvider create(MarketingModule module, a_2 applicationProvider,
      a_2 settingsProvider, a_2 setProvider, a_2 interceptorProvider) {
    return new ClientProvider(module, applicationProvider, settingsProvider, setProvider, interceptorProvider);
  }

  /**
   * The Set parameter named interceptor is a raw Set; its element type is not checked here.
   */
  public static MarketingAdapter provideMessageCenter(MarketingModule instance,
      Application application, MessageCenterSettings settings,
      Set interceptor, Environment environment) {
    return (MarketingAdapter) i_2.e(instance.createMessageCenter(application, settings, interceptor, environment));
  }

  @Override
  public MarketingAdapter get() {
    // Argument order matters: application, settings, the Set, then Environment; swapping two
    // providers compiles but fails at the casts.
    return provideMessageCenter(this.module, (Application) applicationProvider.get(),
        (MessageCenterSettings) settingsProvider.get(), (Set) setProvider.get(),
        (Environment) interceptorProvider.get());
  }
}
