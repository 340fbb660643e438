package app.marketing;

import Jh.a_2;

import android.app.Application;

import app.service.loader.FirebaseMarketingMessageAction;

import wg.e_2;
import wg.i_2;

public final class ApplicationProvider implements e_2 {
  private final MarketingModule module;

  private final a_2 applicationProvider;

  public ApplicationProvider(MarketingModule module, a_2 applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationProvider create(MarketingModule module, a_2 applicationProvider) {
    return new ApplicationProvider(module, applicationProvider);
  }

  /**
   * Builds the action that handles incoming Firebase marketing messages, bound to the given
   * Application.
   */
  public static FirebaseMarketingMessageAction provideFirebaseMessageAction(MarketingModule instance,
      Application application) {
    return (FirebaseMarketingMessageAction) i_2.e(instance.provideFirebaseMessageAction(application));
  }

  @Override
  public FirebaseMarketingMessageAction get() {
    // The Application is read from its provider on every call and cast; the module decides what
    // the action does with it.
    return provideFirebaseMessageAction(this.module, (Application) applicationProvider.get());
  }
}
