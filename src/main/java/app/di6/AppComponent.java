/*
 * Assembles the ScreenActivity.ViewModelFactory from a set of components the caller supplies. A
 * caller gets the builder, passes each component through its setter and calls build. Build creates
 * its own ViewModelFactory.Factory and OnboardingFlagProvider and rejects any other component left
 * unset. The returned SubcomponentProvider keeps the components. On every getSubcomponent call it
 * builds a new StartupDetector from the repositories, permission actions, onboarding flag,
 * bootstrap checker, missing-email check and update checker it pulls from them. It then hands that
 * detector, a deep-link parser and a settings source to ViewModelFactoryModule.
 */
package app.di6;

import android.content.SharedPreferences;

import app.async.BootstrapCheckerImpl;
import app.bootstrap.BootstrapProvider;
import app.bootstrap.BootstrapRepository;
import app.deeplink.DeepLinkParser;
import app.deeplink.DeepLinkParserProvider;
import app.di2.AuthViewModelState;
import app.di2.UserAuthRepositoryProvider;
import app.email.MissingEmailCheckUseCase;
import app.environment.EnvironmentProvider;
import app.marketing.MarketingFacade;
import app.marketing.SettingsSource;
import app.navigation.ScreenActivity;
import app.navigation.ViewModelFactoryModule;
import app.navigation2.StartupDetector;
import app.onboarding2.BootstrapConsentRequirementAction;
import app.prefs.PersistedValue;
import app.ride.current.CurrentRideSource;
import app.ride.current.SuspendAction;
import app.ride.observer.RideDependencies;
import app.startup.AppDependencies;
import app.update.outdated.InAppUpdateChecker;
import app.update.outdated.OutdatedAppComponent;
import app.userprofile.UserProfileRepository;
import location.LocationComponent;
import location.permission.GetLocationPermissionAction;
import location.permission.ShouldSuppressLocationPermissionRationaleAction;
import di.analytics.TrackingHost;
import onboarding.OnboardingFlagModule;
import onboarding.OnboardingFlagProvider;
import dagger.internal.Preconditions;

public abstract class AppComponent {
   public static AppComponentBuilder builder() {
      return new AppComponentBuilder();
   }

   /**
    * Every private provider method here returns a new instance per call; startupDetector calls the
    * other helpers, and only getSubcomponent calls startupDetector.
    */
   private static final class AppComponentImpl implements SubcomponentProvider {
      private final AppComponent.AppComponentImpl self;
      private final ScreenActivity.ViewModelFactory.Factory viewModelFactory;
      /**
       * Asked through getRepository2 for a BootstrapRepository four times per getSubcomponent
       * call: for the startup detector, the consent action, the bootstrap checker and the
       * missing-email check.
       */
      private final BootstrapProvider bootstrapProvider;
      private final DeepLinkParserProvider deepLinkParserProvider;
      private final OutdatedAppComponent outdatedAppComponent;
      private final MarketingFacade marketingFacade;
      /**
       * Its getRepository supplies the UserProfileRepository, requested three times per
       * getSubcomponent call: for the consent action, the missing-email check and the startup
       * detector.
       */
      private final di.AppComponent diAppComponent;
      private final OnboardingFlagProvider onboardingFlagProvider;
      private final CurrentRideSource currentRideSource;
      /**
       * Its getUserAuthRepository result is used as AuthViewModelState and requested twice per
       * getSubcomponent call, once for the onboarding flag and once for the startup detector.
       */
      private final UserAuthRepositoryProvider userAuthRepositoryProvider;
      private final AppDependencies appDependencies;
      /**
       * Supplies two separate objects: the rationale-suppression action through
       * getPermissionProvider and the permission action through getPermissionAction.
       */
      private final LocationComponent locationComponent;

      /**
       * Only stores references and queries nothing, so a component getter that returns null fails
       * later, when getSubcomponent runs, not at build time.
       */
      private AppComponentImpl(ScreenActivity.ViewModelFactory.Factory viewModelFactory, OnboardingFlagProvider onboardingFlagProvider, AppDependencies appDependencies, BootstrapProvider bootstrapProvider, RideDependencies rideDependencies, TrackingHost trackingHost, EnvironmentProvider environmentProvider, MarketingFacade marketingFacade, LocationComponent locationComponent, di.AppComponent diAppComponent, DeepLinkParserProvider deepLinkParserProvider, OutdatedAppComponent outdatedAppComponent, CurrentRideSource currentRideSource, UserAuthRepositoryProvider userAuthRepositoryProvider) {
         this.self = this;
         this.viewModelFactory = viewModelFactory;
         this.userAuthRepositoryProvider = userAuthRepositoryProvider;
         this.bootstrapProvider = bootstrapProvider;
         this.diAppComponent = diAppComponent;
         this.currentRideSource = currentRideSource;
         this.locationComponent = locationComponent;
         this.onboardingFlagProvider = onboardingFlagProvider;
         this.appDependencies = appDependencies;
         this.outdatedAppComponent = outdatedAppComponent;
         this.deepLinkParserProvider = deepLinkParserProvider;
         this.marketingFacade = marketingFacade;
      }

      private BootstrapConsentRequirementAction bootstrapConsentRequirementAction() {
         return new BootstrapConsentRequirementAction((BootstrapRepository)Preconditions.checkNotNullFromComponent(this.bootstrapProvider.getRepository2()), (UserProfileRepository)Preconditions.checkNotNullFromComponent(this.diAppComponent.getRepository()));
      }

      /**
       * Uses the same two repository sources as the consent action, each fetched again from its
       * provider.
       */
      private MissingEmailCheckUseCase missingEmailCheckUseCase() {
         return new MissingEmailCheckUseCase((BootstrapRepository)Preconditions.checkNotNullFromComponent(this.bootstrapProvider.getRepository2()), (UserProfileRepository)Preconditions.checkNotNullFromComponent(this.diAppComponent.getRepository()));
      }

      /**
       * A null SharedPreferences or auth repository from the providers throws NullPointerException
       * before OnboardingFlagModule is called.
       */
      private PersistedValue didShowOnboarding() {
         OnboardingFlagProvider provider = this.onboardingFlagProvider;
         SharedPreferences preferences = (SharedPreferences)Preconditions.checkNotNullFromComponent(this.appDependencies.getPreferences());
         AuthViewModelState authState = (AuthViewModelState)Preconditions.checkNotNullFromComponent(this.userAuthRepositoryProvider.getUserAuthRepository());
         return OnboardingFlagModule.createDidShowOnboardingFlag(provider, preferences, authState);
      }

      /**
       * Gathers the eleven StartupDetector arguments in the order its constructor takes them. Each
       * fetched value is null-checked in turn, so the first null result ends assembly with
       * NullPointerException and later providers are not queried.
       */
      private StartupDetector startupDetector() {
         AuthViewModelState authState = (AuthViewModelState)Preconditions.checkNotNullFromComponent(this.userAuthRepositoryProvider.getUserAuthRepository());
         BootstrapRepository bootstrapRepository = (BootstrapRepository)Preconditions.checkNotNullFromComponent(this.bootstrapProvider.getRepository2());
         UserProfileRepository userProfileRepository = (UserProfileRepository)Preconditions.checkNotNullFromComponent(this.diAppComponent.getRepository());
         SuspendAction activeRideFetcher = (SuspendAction)Preconditions.checkNotNullFromComponent(this.currentRideSource.activeRideFetcher());
         ShouldSuppressLocationPermissionRationaleAction suppressRationaleAction = (ShouldSuppressLocationPermissionRationaleAction)Preconditions.checkNotNullFromComponent(this.locationComponent.getPermissionProvider());
         BootstrapConsentRequirementAction consentRequirementAction = this.bootstrapConsentRequirementAction();
         GetLocationPermissionAction locationPermissionAction = (GetLocationPermissionAction)Preconditions.checkNotNullFromComponent(this.locationComponent.getPermissionAction());
         PersistedValue didShowOnboarding = this.didShowOnboarding();
         BootstrapCheckerImpl bootstrapChecker = this.bootstrapChecker();
         MissingEmailCheckUseCase missingEmailCheck = this.missingEmailCheckUseCase();
         InAppUpdateChecker updateChecker = (InAppUpdateChecker)Preconditions.checkNotNullFromComponent(this.outdatedAppComponent.getInAppUpdateChecker());
         return new StartupDetector(authState, bootstrapRepository, userProfileRepository, activeRideFetcher, suppressRationaleAction, consentRequirementAction, locationPermissionAction, didShowOnboarding, bootstrapChecker, missingEmailCheck, updateChecker);
      }

      /**
       * A fresh checker over the bootstrap repository for each startup detector.
       */
      private BootstrapCheckerImpl bootstrapChecker() {
         return new BootstrapCheckerImpl((BootstrapRepository)Preconditions.checkNotNullFromComponent(this.bootstrapProvider.getRepository2()));
      }

      /**
       * Each call builds a whole new StartupDetector graph; only the stored components and the
       * ViewModelFactory.Factory are the same across calls.
       */
      @Override
      public ScreenActivity.ViewModelFactory getSubcomponent() {
         ScreenActivity.ViewModelFactory.Factory factory = this.viewModelFactory;
         StartupDetector startupDetector = this.startupDetector();
         DeepLinkParser deepLinkParser = (DeepLinkParser)Preconditions.checkNotNullFromComponent(this.deepLinkParserProvider.getDeepLinkParser());
         SettingsSource settingsSource = (SettingsSource)Preconditions.checkNotNullFromComponent(this.marketingFacade.getSettingsSource());
         return ViewModelFactoryModule.provideViewModelFactory(factory, startupDetector, deepLinkParser, settingsSource);
      }
   }

   /**
    * Collects the components; each setter throws NullPointerException on a null argument and
    * returns the builder for chaining. Which setter takes which component: setAnalytics the
    * DeepLinkParserProvider, setNavigation the OutdatedAppComponent, setNetwork the
    * UserAuthRepositoryProvider, setStorage the CurrentRideSource, setDispatcher the
    * EnvironmentProvider, setLogger the LocationComponent, setClock the MarketingFacade, setCrypto
    * the RideDependencies, setSettings the TrackingHost and setBroadcast the di.AppComponent.
    */
   public static final class AppComponentBuilder {
      private BootstrapProvider bootstrapProvider;
      private DeepLinkParserProvider deepLinkParserProvider;
      private OutdatedAppComponent outdatedAppComponent;
      private MarketingFacade marketingFacade;
      private di.AppComponent diAppComponent;
      private EnvironmentProvider environmentProvider;
      private OnboardingFlagProvider onboardingFlagProvider;
      private UserAuthRepositoryProvider userAuthRepositoryProvider;
      private CurrentRideSource currentRideSource;
      private ScreenActivity.ViewModelFactory.Factory viewModelFactory;
      private RideDependencies rideDependencies;
      private AppDependencies appDependencies;
      private LocationComponent locationComponent;
      private TrackingHost trackingHost;

      /**
       * Its parser is fetched by every getSubcomponent call.
       */
      public AppComponentBuilder setAnalytics(DeepLinkParserProvider deepLinkParserProvider) {
         this.deepLinkParserProvider = (DeepLinkParserProvider)Preconditions.checkNotNull(deepLinkParserProvider);
         return this;
      }

      /**
       * Provides the InAppUpdateChecker for the startup detector.
       */
      public AppComponentBuilder setNavigation(OutdatedAppComponent outdatedAppComponent) {
         this.outdatedAppComponent = (OutdatedAppComponent)Preconditions.checkNotNull(outdatedAppComponent);
         return this;
      }

      /**
       * Provides the auth state for both the onboarding flag and the startup detector.
       */
      public AppComponentBuilder setNetwork(UserAuthRepositoryProvider userAuthRepositoryProvider) {
         this.userAuthRepositoryProvider = (UserAuthRepositoryProvider)Preconditions.checkNotNull(userAuthRepositoryProvider);
         return this;
      }

      /**
       * Provides the SharedPreferences that back the onboarding flag.
       */
      public AppComponentBuilder setAppDependencies(AppDependencies appDependencies) {
         this.appDependencies = (AppDependencies)Preconditions.checkNotNull(appDependencies);
         return this;
      }

      /**
       * Provides the BootstrapRepository used throughout the startup checks.
       */
      public AppComponentBuilder setNetworkDependencies(BootstrapProvider bootstrapProvider) {
         this.bootstrapProvider = (BootstrapProvider)Preconditions.checkNotNull(bootstrapProvider);
         return this;
      }

      /**
       * Twelve components are required; the first one found unset, checked in the order below,
       * throws IllegalStateException naming its type.
       */
      public SubcomponentProvider build() {
         // No setter assigns these two fields, so the first build creates both. They are stored
         // back on the builder, so a second build on the same builder reuses the same instances.
         if(this.viewModelFactory == null) {
            this.viewModelFactory = new ScreenActivity.ViewModelFactory.Factory();
         }

         if(this.onboardingFlagProvider == null) {
            this.onboardingFlagProvider = new OnboardingFlagProvider();
         }

         Preconditions.checkBuilderRequirement(this.appDependencies, AppDependencies.class);
         Preconditions.checkBuilderRequirement(this.bootstrapProvider, BootstrapProvider.class);
         Preconditions.checkBuilderRequirement(this.rideDependencies, RideDependencies.class);
         Preconditions.checkBuilderRequirement(this.trackingHost, TrackingHost.class);
         Preconditions.checkBuilderRequirement(this.environmentProvider, EnvironmentProvider.class);
         Preconditions.checkBuilderRequirement(this.marketingFacade, MarketingFacade.class);
         Preconditions.checkBuilderRequirement(this.locationComponent, LocationComponent.class);
         Preconditions.checkBuilderRequirement(this.diAppComponent, di.AppComponent.class);
         Preconditions.checkBuilderRequirement(this.deepLinkParserProvider, DeepLinkParserProvider.class);
         Preconditions.checkBuilderRequirement(this.outdatedAppComponent, OutdatedAppComponent.class);
         Preconditions.checkBuilderRequirement(this.currentRideSource, CurrentRideSource.class);
         Preconditions.checkBuilderRequirement(this.userAuthRepositoryProvider, UserAuthRepositoryProvider.class);
         AppDependencies dependencies = this.appDependencies;
         BootstrapProvider bootstrap = this.bootstrapProvider;
         RideDependencies ride = this.rideDependencies;
         TrackingHost tracking = this.trackingHost;
         EnvironmentProvider environment = this.environmentProvider;
         MarketingFacade marketing = this.marketingFacade;
         LocationComponent locationDeps = this.locationComponent;
         di.AppComponent diComponent = this.diAppComponent;
         DeepLinkParserProvider deepLinks = this.deepLinkParserProvider;
         OutdatedAppComponent outdatedApp = this.outdatedAppComponent;
         CurrentRideSource currentRide = this.currentRideSource;
         UserAuthRepositoryProvider userAuth = this.userAuthRepositoryProvider;
         // The argument order must match the AppComponentImpl constructor, which takes the
         // view-model factory and flag provider first.
         return new AppComponent.AppComponentImpl(this.viewModelFactory, this.onboardingFlagProvider, dependencies, bootstrap, ride, tracking, environment, marketing, locationDeps, diComponent, deepLinks, outdatedApp, currentRide, userAuth);
      }

      /**
       * Provides the active-ride fetcher for the startup detector.
       */
      public AppComponentBuilder setStorage(CurrentRideSource currentRideSource) {
         this.currentRideSource = (CurrentRideSource)Preconditions.checkNotNull(currentRideSource);
         return this;
      }

      public AppComponentBuilder setDispatcher(EnvironmentProvider environmentProvider) {
         this.environmentProvider = (EnvironmentProvider)Preconditions.checkNotNull(environmentProvider);
         return this;
      }

      /**
       * Provides both location permission objects.
       */
      public AppComponentBuilder setLogger(LocationComponent locationComponent) {
         this.locationComponent = (LocationComponent)Preconditions.checkNotNull(locationComponent);
         return this;
      }

      /**
       * Provides the SettingsSource passed to ViewModelFactoryModule.
       */
      public AppComponentBuilder setClock(MarketingFacade marketingFacade) {
         this.marketingFacade = (MarketingFacade)Preconditions.checkNotNull(marketingFacade);
         return this;
      }

      public AppComponentBuilder setCrypto(RideDependencies rideDependencies) {
         this.rideDependencies = (RideDependencies)Preconditions.checkNotNull(rideDependencies);
         return this;
      }

      public AppComponentBuilder setSettings(TrackingHost trackingHost) {
         this.trackingHost = (TrackingHost)Preconditions.checkNotNull(trackingHost);
         return this;
      }

      /**
       * Provides the UserProfileRepository.
       */
      public AppComponentBuilder setBroadcast(di.AppComponent diAppComponent) {
         this.diAppComponent = (di.AppComponent)Preconditions.checkNotNull(diAppComponent);
         return this;
      }

      /**
       * Reachable only through AppComponent.builder().
       */
      private AppComponentBuilder() {
      }
   }
}
