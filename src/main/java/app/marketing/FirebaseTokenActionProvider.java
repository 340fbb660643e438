/*
 * Dagger factory supplying the NewFirebaseTokenAction. Each get() reads the Application from its
 * provider and passes it to MarketingModule.createFirebaseTokenAction through the static helper,
 * with no caching between calls.
 */
package app.marketing;

import javax.inject.Provider;

import android.app.Application;

import app.service.loader.NewFirebaseTokenAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseTokenActionProvider implements Factory {
  private final MarketingModule module;

  private final Provider applicationProvider;

  public FirebaseTokenActionProvider(MarketingModule module, Provider applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static FirebaseTokenActionProvider create(MarketingModule module, Provider applicationProvider) {
    return new FirebaseTokenActionProvider(module, applicationProvider);
  }

  public static NewFirebaseTokenAction provideFirebaseTokenAction(MarketingModule instance, Application application) {
    // A null action from the module becomes a NullPointerException here, so the caller never
    // receives null.
    return (NewFirebaseTokenAction) Preconditions.checkNotNullFromProvides(instance.createFirebaseTokenAction(application));
  }

  @Override
  public NewFirebaseTokenAction get() {
    return provideFirebaseTokenAction(this.module, (Application) applicationProvider.get());
  }
}
