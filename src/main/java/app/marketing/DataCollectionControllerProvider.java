package app.marketing;

import Jh.a_2;

import app.service.loader.FirebaseMarketingMessageAction;
import app.service.loader.NewFirebaseTokenAction;

import marketing.DeInitializeMarketingAction;
import marketing.InitializeMarketingAction;
import marketing.MarketingConfigurationSource;
import marketing.MarketingMigration;

import wg.e_2;
import wg.i_2;

public final class DataCollectionControllerProvider implements e_2 {
  private final MarketingModule module;

  private final a_2 migrationProvider;

  private final a_2 configSourceProvider;

  private final a_2 initActionProvider;

  private final a_2 deInitActionProvider;

  private final a_2 tokenActionProvider;

  private final a_2 messageActionProvider;

  private final a_2 loginListenerProvider;

  private final a_2 logoutListenerProvider;

  /**
   * Every a_2 argument is read again on each get(), so dependencies are resolved per call rather
   * than captured once.
   */
  public DataCollectionControllerProvider(MarketingModule module, a_2 migrationProvider,
      a_2 configSourceProvider, a_2 initActionProvider, a_2 deInitActionProvider,
      a_2 tokenActionProvider, a_2 messageActionProvider, a_2 loginListenerProvider,
      a_2 logoutListenerProvider) {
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

  public static DataCollectionControllerProvider create(MarketingModule module, a_2 migrationProvider,
      a_2 configSourceProvider, a_2 initActionProvider, a_2 deInitActionProvider,
      a_2 tokenActionProvider, a_2 messageActionProvider, a_2 loginListenerProvider,
      a_2 logoutListenerProvider) {
    return new DataCollectionControllerProvider(module, migrationProvider, configSourceProvider, initActionProvider, deInitActionProvider, tokenActionProvider, messageActionProvider, loginListenerProvider, logoutListenerProvider);
  }

  public static DataCollectionController provideDataCollectionController(MarketingModule instance,
      MarketingMigration migrations, MarketingConfigurationSource configSource,
      InitializeMarketingAction initAction, DeInitializeMarketingAction deInitAction,
      NewFirebaseTokenAction tokenAction, FirebaseMarketingMessageAction messageAction,
      MarketingLoginListener loginListener, MarketingLogoutListener logoutListener) {
    // The result of createMarketingManager passes through i_2.e before the cast; the order of the
    // eight arguments must match that method's parameters exactly.
    return (DataCollectionController) i_2.e(instance.createMarketingManager(migrations, configSource, initAction, deInitAction, tokenAction, messageAction, loginListener, logoutListener));
  }

  /**
   * Each get() pulls a fresh value from all eight providers; the casts fail with
   * ClassCastException if a provider is wired to the wrong type.
   */
  @Override
  public DataCollectionController get() {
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
