/*
 * Dagger factory that assembles the DataCollectionController from eight collaborators. These are
 * the migration, the configuration source, the initialize and de-initialize actions, the Firebase
 * token and message actions, and the login and logout listeners. get() pulls each one from its
 * provider, casts it and passes all eight through provideDataCollectionController to
 * MarketingModule.createMarketingManager, which yields the controller after a null check. The
 * class stores no controller, so each get() returns whatever the module produces for that call.
 */
package app.marketing;

import javax.inject.Provider;

import app.service.loader.FirebaseMarketingMessageAction;
import app.service.loader.NewFirebaseTokenAction;

import marketing.DeInitializeMarketingAction;
import marketing.InitializeMarketingAction;
import marketing.MarketingConfigurationSource;
import marketing.MarketingMigration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataCollectionControllerProvider implements Factory {
  private final MarketingModule module;

  /**
   * Providers are held rather than resolved values, so none of these dependencies is created until
   * get() runs.
   */
  private final Provider migrationProvider;

  private final Provider configSourceProvider;

  private final Provider initActionProvider;

  private final Provider deInitActionProvider;

  private final Provider tokenActionProvider;

  private final Provider messageActionProvider;

  private final Provider loginListenerProvider;

  private final Provider logoutListenerProvider;

  /**
   * Every Provider argument is read again on each get(), so dependencies are resolved per call rather
   * than captured once.
   */
  public DataCollectionControllerProvider(MarketingModule module, Provider migrationProvider,
      Provider configSourceProvider, Provider initActionProvider, Provider deInitActionProvider,
      Provider tokenActionProvider, Provider messageActionProvider, Provider loginListenerProvider,
      Provider logoutListenerProvider) {
    this.module = module;
    this.migrationProvider = migrationProvider;
    this.configSourceProvider = configSourceProvider;
    this.initActionProvider = initActionProvider;
    this.deInitActionProvider = deInitActionProvider;
    this.tokenActionProvider = tokenActionProvider;
    this.messageActionProvider = messageActionProvider;
    this.loginListenerProvider = loginListenerProvider;
    this.logoutListenerProvider = logoutListenerProvider;
  }

  /**
   * Static factory equivalent to the constructor. It performs no checks, so a null provider only
   * shows up as a NullPointerException when get() dereferences it.
   */
  public static DataCollectionControllerProvider create(MarketingModule module, Provider migrationProvider,
      Provider configSourceProvider, Provider initActionProvider, Provider deInitActionProvider,
      Provider tokenActionProvider, Provider messageActionProvider, Provider loginListenerProvider,
      Provider logoutListenerProvider) {
    return new DataCollectionControllerProvider(module, migrationProvider, configSourceProvider, initActionProvider, deInitActionProvider, tokenActionProvider, messageActionProvider, loginListenerProvider, logoutListenerProvider);
  }

  /**
   * The static form lets other generated code build the controller from dependencies it has
   * already resolved, without a factory instance. A null from the module raises
   * NullPointerException instead of being returned.
   */
  public static DataCollectionController provideDataCollectionController(MarketingModule instance,
      MarketingMigration migrations, MarketingConfigurationSource configSource,
      InitializeMarketingAction initAction, DeInitializeMarketingAction deInitAction,
      NewFirebaseTokenAction tokenAction, FirebaseMarketingMessageAction messageAction,
      MarketingLoginListener loginListener, MarketingLogoutListener logoutListener) {
    // The result of createMarketingManager passes through Preconditions.e before the cast; the order of the
    // eight arguments must match that method's parameters exactly.
    return (DataCollectionController) Preconditions.checkNotNullFromProvides(instance.createMarketingManager(migrations, configSource, initAction, deInitAction, tokenAction, messageAction, loginListener, logoutListener));
  }

  @Override
  public DataCollectionController get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order on
    // every call. A provider bound to the wrong type throws ClassCastException at its cast, before
    // createMarketingManager runs.
    return provideDataCollectionController(this.module, (MarketingMigration) migrationProvider.get(),
        (MarketingConfigurationSource) configSourceProvider.get(),
        (InitializeMarketingAction) initActionProvider.get(),
        (DeInitializeMarketingAction) deInitActionProvider.get(),
        (NewFirebaseTokenAction) tokenActionProvider.get(),
        (FirebaseMarketingMessageAction) messageActionProvider.get(),
        (MarketingLoginListener) loginListenerProvider.get(),
        (MarketingLogoutListener) logoutListenerProvider.get());
  }
}
