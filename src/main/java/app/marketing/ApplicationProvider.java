/*
 * Dagger factory that supplies a FirebaseMarketingMessageAction. Each get() reads the Application
 * from the injected provider and passes it to MarketingModule.provideFirebaseMessageAction through
 * the static helper, which other generated code can also call directly. No instance is cached, so
 * the module is asked again on every call.
 */
package app.marketing;

import javax.inject.Provider;

import android.app.Application;

import app.service.loader.FirebaseMarketingMessageAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory {
  private final MarketingModule module;

  private final Provider applicationProvider;

  public ApplicationProvider(MarketingModule module, Provider applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationProvider create(MarketingModule module, Provider applicationProvider) {
    return new ApplicationProvider(module, applicationProvider);
  }

  public static FirebaseMarketingMessageAction provideFirebaseMessageAction(MarketingModule instance,
      Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null action.
    return (FirebaseMarketingMessageAction) Preconditions.checkNotNullFromProvides(instance.provideFirebaseMessageAction(application));
  }

  @Override
  public FirebaseMarketingMessageAction get() {
    return provideFirebaseMessageAction(this.module, (Application) applicationProvider.get());
  }
}
