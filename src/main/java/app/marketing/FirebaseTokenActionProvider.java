package app.marketing;

import Jh.a_2;

import android.app.Application;

import app.service.loader.NewFirebaseTokenAction;

import wg.e_2;
import wg.i_2;

public final class FirebaseTokenActionProvider implements e_2 {
  private final MarketingModule module;

  private final a_2 applicationProvider;

  public FirebaseTokenActionProvider(MarketingModule module, a_2 applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static FirebaseTokenActionProvider create(MarketingModule module, a_2 applicationProvider) {
    return new FirebaseTokenActionProvider(module, applicationProvider);
  }

  /**
   * Builds the action run when Firebase issues a new token, bound to the given Application.
   */
  public static NewFirebaseTokenAction provideFirebaseTokenAction(MarketingModule instance, Application application) {
    return (NewFirebaseTokenAction) i_2.e(instance.createFirebaseTokenAction(application));
  }

  @Override
  public NewFirebaseTokenAction get() {
    // The Application is read from its provider on every call and cast before use.
    return provideFirebaseTokenAction(this.module, (Application) applicationProvider.get());
  }
}
