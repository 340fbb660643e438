/*
 * Assembles the dependency graph behind the ride status screen. Builder collects thirteen module
 * objects, and build() rejects any that are missing and constructs ComponentImpl. ComponentImpl
 * wires its providers in three phases: shared singletons and the first delegates, then the
 * remaining delegates, the delegate set, the feature knot and the presenter's other inputs, then
 * the presenter itself. Many providers wrap a factory in DoubleCheck so each value is created
 * lazily once per component, while the module adapters call their module on every request. The
 * four SeriesModel getters are the only way out of the graph and trigger creation on first use.
 */
package app.ride.status;

import address.AddressFormatter;
import address.AddressFormatterLocator;
import android.content.res.Resources;
import app.bootstrap.BootstrapProvider;
import app.bootstrap.BootstrapRepository;
import app.format.DateFormatter;
import app.format.RangeFormatter;
import app.format.TimeModule;
import app.format.TimeSource;
import app.lock.LockController;
import app.lock.LockControllerProvider;
import app.payment2.FormatMoneyAction;
import app.payment2.FormatPaymentMethodAction;
import app.payment2.PaymentComponent;
import app.ride.display.RideMode;
import app.ride.observer.RideDependencies;
import app.ride.observer.RideObserver;
import app.ride.passengers.RideEventForwarderFactory;
import app.ride.passengers.RideVehiclePositionTrackerFactory;
import app.ride.passengers.RideStatusFeatureFactory;
import app.ride.passengers.EditPassengersFeatureFactory;
import app.ride.passengers.FollowPassengerFeatureFactory;
import app.ride.passengers.RideStateRegistrationFactory;
import app.ride.passengers.RideStateReducerRegistrarFactory;
import app.ride.passengers.LocationFeatureFactory;
import app.ride.passengers.OnboardingFeatureFactory;
import app.ride.passengers.RideDetailsViewModelFactory;
import app.ride.passengers.ProductFetcherFactory;
import app.ride.passengers.RideCommandForwarderFactory;
import app.ride.passengers.RideStateFeatureFactory;
import app.ride.passengers.MandateFetcherFactory;
import app.ride.passengers.TicketingFeatureFactory;
import app.ride.passengers.FlowBuilderFactory;
import app.eldezo.EldeZoComponent;
import app.startup.AppDependencies;
import app.ticketing.LookupSource;
import app.ticketing.TicketingServiceLocator;
import app.vehicleposition.VehiclePositionProvider;
import app.vehicleposition.RideUpdates;
import autonomous.onboarding.OnboardingComponent;
import autonomous.onboarding.OnboardingFlow;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;
import location.LocationComponent;
import location.LocationTracker;
import mapping.StatusMapper;
import providers.ProviderHolder;
import kotlinx.coroutines.CoroutineScope;
import state.StateDelegateFactory;

/**
 * Only offers builder(); each call returns a new Builder with every module unset, and each Builder
 * can yield its own independent graph.
 */
public abstract class ScreenComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the modules until build(); setters reject null at once with a NullPointerException, and
   * setting a module twice keeps the last value.
   */
  public static final class Builder {
    private ThreeDsSupport appModule;
    private AppDependencies contextModule;
    private BootstrapProvider networkModule;
    private RideDependencies repoModule;
    private EldeZoComponent dataModule;
    private VehiclePositionProvider uiModule;
    private TicketingServiceLocator storageModule;
    private PaymentComponent resourceModule;
    private LocationComponent parserModule;
    private LockControllerProvider apiModule;
    private TimeModule sessionModule;
    private AddressFormatterLocator navModule;
    private OnboardingComponent analyticsModule;

    /**
     * Private so a Builder can only be obtained through ScreenComponent.builder().
     */
    private Builder() {}

    /**
     * Setters return this for chaining and may be called in any order, because build() checks all
     * of them together at the end.
     */
    public Builder setAppModule(ThreeDsSupport appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setContextModule(AppDependencies contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder setDataModule(EldeZoComponent dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder setRepoModule(RideDependencies repoModule) {
      this.repoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }

    public Builder setNavModule(AddressFormatterLocator navModule) {
      this.navModule = Preconditions.checkNotNull(navModule);
      return this;
    }

    public Builder setSessionModule(TimeModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    public Builder setApiModule(LockControllerProvider apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder setResourceModule(PaymentComponent resourceModule) {
      this.resourceModule = Preconditions.checkNotNull(resourceModule);
      return this;
    }

    public Builder setParserModule(LocationComponent parserModule) {
      this.parserModule = Preconditions.checkNotNull(parserModule);
      return this;
    }

    public Builder setUiModule(VehiclePositionProvider uiModule) {
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }

    public Builder setStorageModule(TicketingServiceLocator storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder setNetworkModule(BootstrapProvider networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder setAnalyticsModule(OnboardingComponent analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * Checks the modules in the listed order and throws IllegalStateException naming the type of
     * the first one still unset, before any provider exists. Calling build() again makes a
     * separate ComponentImpl whose memoized values are created anew rather than shared.
     */
    public SeriesModel build() {
      Preconditions.checkBuilderRequirement(appModule, ThreeDsSupport.class);
      Preconditions.checkBuilderRequirement(contextModule, AppDependencies.class);
      Preconditions.checkBuilderRequirement(networkModule, BootstrapProvider.class);
      Preconditions.checkBuilderRequirement(repoModule, RideDependencies.class);
      Preconditions.checkBuilderRequirement(dataModule, EldeZoComponent.class);
      Preconditions.checkBuilderRequirement(uiModule, VehiclePositionProvider.class);
      Preconditions.checkBuilderRequirement(storageModule, TicketingServiceLocator.class);
      Preconditions.checkBuilderRequirement(resourceModule, PaymentComponent.class);
      Preconditions.checkBuilderRequirement(parserModule, LocationComponent.class);
      Preconditions.checkBuilderRequirement(apiModule, LockControllerProvider.class);
      Preconditions.checkBuilderRequirement(sessionModule, TimeModule.class);
      Preconditions.checkBuilderRequirement(navModule, AddressFormatterLocator.class);
      Preconditions.checkBuilderRequirement(analyticsModule, OnboardingComponent.class);
      // Arguments follow ComponentImpl's parameter order; every module checked above is passed on.
      return new ComponentImpl(
          appModule,
          contextModule,
          networkModule,
          repoModule,
          dataModule,
          uiModule,
          storageModule,
          resourceModule,
          parserModule,
          apiModule,
          sessionModule,
          navModule,
          analyticsModule);
    }
  }

  /**
   * Keeps every provider of the graph in a field; all fields are assigned once during construction
   * and afterwards only read. Provider fields are raw, so the getters cast what they return.
   */
  private static final class ComponentImpl implements SeriesModel {
    private final ComponentImpl self = this;

    /**
     * Memoized; shared by getTag, the ride observer delegate and the vehicle position callback, so
     * all three see the same value.
     */
    private Provider tagProvider;

    /**
     * Memoized and read only by getStore.
     */
    private Provider rideModeProvider;

    /**
     * Memoized relay handed to both forwarder delegates, the map listener and the presenter, so
     * they all talk through one relay instance.
     */
    private Provider actionRelayProvider;

    /**
     * Fields ending in Factory hold unmemoized factories kept only so the matching Provider field
     * can wrap them in DoubleCheck; only the wrapped versions are passed on to consumers.
     */
    private Provider relayDelegateFactory;

    private Provider relayDelegateProvider;

    private Provider detailsDelegateProvider;

    private Provider doneDelegateProvider;

    private Provider summaryDelegateProvider;

    private Provider navigationDelegateProvider;

    private Provider loadingDelegateProvider;

    private Provider errorDelegateProvider;

    /**
     * Memoized scope; getRouter, stateProvider, the state delegate, the map listener and the
     * vehicle position callback all receive this same provider.
     */
    private Provider routerProvider;

    /**
     * Memoized; built from routerProvider and shared by the state delegate, map listener, vehicle
     * position callback and tracking callback.
     */
    private Provider stateProvider;

    private Provider stateDelegateFactory;

    private Provider stateDelegateProvider;

    /**
     * Not memoized: each get asks the network module again. The ride observer delegate receives it
     * both directly and inside providerHolder.
     */
    private Provider bootstrapRepositoryProvider;

    private Provider providerHolder;

    private Provider rideObserverProvider;

    private Provider timeSourceProvider;

    private Provider rideObserverDelegateFactory;

    private Provider rideObserverDelegateProvider;

    private Provider actionDelegateFactory;

    private Provider actionDelegateProvider;

    private Provider locationTrackerProvider;

    private Provider locationDelegateFactory;

    private Provider locationDelegateProvider;

    private Provider closeDelegateProvider;

    private Provider lookupSourceProvider;

    private Provider ticketingDelegateFactory;

    private Provider ticketingDelegateProvider;

    /**
     * Not memoized, so each get assembles a new set, though every element comes from a memoized
     * delegate provider.
     */
    private Provider delegateSetProvider;

    /**
     * Memoized; consumed by the onboarding feature factory and by the presenter.
     */
    private Provider featureKnotProvider;

    private Provider resourcesProvider;

    private Provider dateFormatterProvider;

    private Provider rangeFormatterProvider;

    private Provider addressFormatterProvider;

    private Provider formatMoneyActionProvider;

    private Provider formatPaymentMethodActionProvider;

    private Provider lockControllerProvider;

    private Provider statusMapperProvider;

    private Provider mapListenerFactory;

    private Provider mapListenerProvider;

    private Provider vehiclePositionSourceProvider;

    private Provider callbackFactory;

    private Provider callbackProvider;

    private Provider trackingCallbackFactory;

    private Provider trackingCallbackProvider;

    private Provider onboardingFlowProvider;

    private Provider locationSourceFactory;

    private Provider locationSourceProvider;

    /**
     * Builds a new RideActions on every get; presenterProvider below is what makes it one per
     * component.
     */
    private Provider presenterFactoryProvider;

    private Provider presenterProvider;

    private Provider screenDataProvider;

    /**
     * The three init calls must run in this order: initServices reads locationDelegateFactory and
     * the delegate providers from initCoreModules, and initPresenters reads fields set in both.
     * Reordering would hand null fields to the factories, which take the field's value at the
     * moment of the call.
     */
    private ComponentImpl(
        ThreeDsSupport appModuleParam,
        AppDependencies contextModuleParam,
        BootstrapProvider networkModuleParam,
        RideDependencies repoModuleParam,
        EldeZoComponent dataModuleParam,
        VehiclePositionProvider uiModuleParam,
        TicketingServiceLocator storageModuleParam,
        PaymentComponent resourceModuleParam,
        LocationComponent parserModuleParam,
        LockControllerProvider apiModuleParam,
        TimeModule sessionModuleParam,
        AddressFormatterLocator navModuleParam,
        OnboardingComponent analyticsModuleParam) {

      initCoreModules(
          appModuleParam,
          contextModuleParam,
          networkModuleParam,
          repoModuleParam,
          dataModuleParam,
          uiModuleParam,
          storageModuleParam,
          resourceModuleParam,
          parserModuleParam,
          apiModuleParam,
          sessionModuleParam,
          navModuleParam,
          analyticsModuleParam);
      initServices(
          appModuleParam,
          contextModuleParam,
          networkModuleParam,
          repoModuleParam,
          dataModuleParam,
          uiModuleParam,
          storageModuleParam,
          resourceModuleParam,
          parserModuleParam,
          apiModuleParam,
          sessionModuleParam,
          navModuleParam,
          analyticsModuleParam);
      initPresenters(
          appModuleParam,
          contextModuleParam,
          networkModuleParam,
          repoModuleParam,
          dataModuleParam,
          uiModuleParam,
          storageModuleParam,
          resourceModuleParam,
          parserModuleParam,
          apiModuleParam,
          sessionModuleParam,
          navModuleParam,
          analyticsModuleParam);
    }

    /**
     * Reads only appModuleParam, networkModuleParam, repoModuleParam, sessionModuleParam and
     * parserModuleParam; every field it assigns is set before any line here that reads it.
     */
    private void initCoreModules(
        ThreeDsSupport appModuleParam,
        AppDependencies contextModuleParam,
        BootstrapProvider networkModuleParam,
        RideDependencies repoModuleParam,
        EldeZoComponent dataModuleParam,
        VehiclePositionProvider uiModuleParam,
        TicketingServiceLocator storageModuleParam,
        PaymentComponent resourceModuleParam,
        LocationComponent parserModuleParam,
        LockControllerProvider apiModuleParam,
        TimeModule sessionModuleParam,
        AddressFormatterLocator navModuleParam,
        OnboardingComponent analyticsModuleParam) {
      // DoubleCheck.provider creates the value on the first get and returns that same value on
      // every later get, guarded by double-checked locking, so each memoized field yields one
      // instance per ComponentImpl.
      this.tagProvider = DoubleCheck.provider(LocaleProvider.create(appModuleParam));

      this.rideModeProvider = DoubleCheck.provider(SettingsProvider.create(appModuleParam));

      this.actionRelayProvider = DoubleCheck.provider(CurrencyProvider.create(appModuleParam));

      // Built from actionRelayProvider, like the event forwarder at actionDelegateFactory, so both
      // forwarders share one relay.
      this.relayDelegateFactory = RideCommandForwarderFactory.create(actionRelayProvider);

      this.relayDelegateProvider = DoubleCheck.provider(relayDelegateFactory);

      // These six delegate factories take no arguments; each is still memoized so the delegate set
      // holds a single instance of each.
      this.detailsDelegateProvider = DoubleCheck.provider(EditPassengersFeatureFactory.create());

      this.doneDelegateProvider = DoubleCheck.provider(FollowPassengerFeatureFactory.create());

      this.summaryDelegateProvider = DoubleCheck.provider(MandateFetcherFactory.create());

      this.navigationDelegateProvider = DoubleCheck.provider(ProductFetcherFactory.create());

      this.loadingDelegateProvider = DoubleCheck.provider(RideStateReducerRegistrarFactory.create());

      this.errorDelegateProvider = DoubleCheck.provider(RideStateRegistrationFactory.create());

      // routerProvider has to be assigned before stateProvider and stateDelegateFactory, which are
      // given the provider object itself; assigned later, they would receive null.
      this.routerProvider = DoubleCheck.provider(ReviewProvider.create(appModuleParam));

      this.stateProvider =
          DoubleCheck.provider(OrderProvider.create(appModuleParam, routerProvider));

      this.stateDelegateFactory = StateDelegateFactory.create(stateProvider, routerProvider);

      this.stateDelegateProvider = DoubleCheck.provider(stateDelegateFactory);

      // Module adapters are plain classes, not memoized: each get on them calls the module method
      // again.
      this.bootstrapRepositoryProvider = new GetBootstrapRepositoryProvider(networkModuleParam);

      this.providerHolder = ProviderHolder.of(bootstrapRepositoryProvider);

      this.rideObserverProvider = new GetRideObserverProvider(repoModuleParam);

      this.timeSourceProvider = new GetTimeSourceProvider(sessionModuleParam);

      // Takes five providers; tagProvider and timeSourceProvider are shared with other consumers,
      // and the bootstrap repository is reached both directly and through providerHolder.
      this.rideObserverDelegateFactory =
          RideStateFeatureFactory.create(
              bootstrapRepositoryProvider,
              providerHolder,
              tagProvider,
              rideObserverProvider,
              timeSourceProvider);

      this.rideObserverDelegateProvider = DoubleCheck.provider(rideObserverDelegateFactory);

      this.actionDelegateFactory = RideEventForwarderFactory.create(actionRelayProvider);

      this.actionDelegateProvider = DoubleCheck.provider(actionDelegateFactory);

      this.locationTrackerProvider = new GetLocationTrackerProvider(parserModuleParam);

      // Only the factory is created here; its memoized wrapper is assigned in initServices, which
      // therefore must run after this method.
      this.locationDelegateFactory = LocationFeatureFactory.create(locationTrackerProvider);
    }

    /**
     * Wraps locationDelegateFactory from the previous phase, builds the delegate set and feature
     * knot, then the presenter's remaining inputs. Order inside matters too: the set needs every
     * delegate provider assigned, and featureKnotProvider must exist before locationSourceFactory
     * takes it.
     */
    private void initServices(
        ThreeDsSupport appModuleParam,
        AppDependencies contextModuleParam,
        BootstrapProvider networkModuleParam,
        RideDependencies repoModuleParam,
        EldeZoComponent dataModuleParam,
        VehiclePositionProvider uiModuleParam,
        TicketingServiceLocator storageModuleParam,
        PaymentComponent resourceModuleParam,
        LocationComponent parserModuleParam,
        LockControllerProvider apiModuleParam,
        TimeModule sessionModuleParam,
        AddressFormatterLocator navModuleParam,
        OnboardingComponent analyticsModuleParam) {
      // Memoizes the factory created at the end of initCoreModules.
      this.locationDelegateProvider = DoubleCheck.provider(locationDelegateFactory);

      this.closeDelegateProvider = DoubleCheck.provider(RideStatusFeatureFactory.create());

      // Feeds only the ticketing delegate factory; the ticketing delegate must be assigned before
      // the set builder reads it.
      this.lookupSourceProvider = new GetLookupSourceProvider(storageModuleParam);

      this.ticketingDelegateFactory = TicketingFeatureFactory.create(lookupSourceProvider);

      this.ticketingDelegateProvider = DoubleCheck.provider(ticketingDelegateFactory);

      // All thirteen delegates are collected into one set for the feature knot.
      this.delegateSetProvider =
          SetFactory.builder(13, 0)
              .addProvider(relayDelegateProvider)
              .addProvider(detailsDelegateProvider)
              .addProvider(doneDelegateProvider)
              .addProvider(summaryDelegateProvider)
              .addProvider(navigationDelegateProvider)
              .addProvider(loadingDelegateProvider)
              .addProvider(errorDelegateProvider)
              .addProvider(stateDelegateProvider)
              .addProvider(rideObserverDelegateProvider)
              .addProvider(actionDelegateProvider)
              .addProvider(locationDelegateProvider)
              .addProvider(closeDelegateProvider)
              .addProvider(ticketingDelegateProvider)
              .build();

      // CartProvider.create receives the set provider rather than a built set; SetFactory.builder
      // was sized for 13 single-element providers and no collection providers.
      this.featureKnotProvider =
          DoubleCheck.provider(CartProvider.create(appModuleParam, delegateSetProvider));

      // The adapters from here to lockControllerProvider feed only the presenter, apart from the
      // two formatter adapters, which statusMapperProvider also uses.
      this.resourcesProvider = new ResourcesProvider(contextModuleParam);

      this.dateFormatterProvider = new GetDateFormatterProvider(sessionModuleParam);

      this.rangeFormatterProvider = new GetRangeFormatterProvider(sessionModuleParam);

      this.addressFormatterProvider = new NavProvider(navModuleParam);

      this.formatMoneyActionProvider = new GetFormatMoneyActionProvider(resourceModuleParam);

      this.formatPaymentMethodActionProvider =
          new GetFormatPaymentMethodActionProvider(resourceModuleParam);

      this.lockControllerProvider = new GetLockControllerProvider(apiModuleParam);

      // Built from both formatter adapters and assigned before mapListenerFactory, which takes it.
      this.statusMapperProvider = StatusMapper.create(dateFormatterProvider, rangeFormatterProvider);

      // Shares providerHolder, actionRelayProvider, stateProvider and routerProvider with other
      // consumers, so the map listener sees the same relay, state and scope as the delegates do.
      this.mapListenerFactory =
          RideDetailsViewModelFactory.create(
              providerHolder, statusMapperProvider, actionRelayProvider, stateProvider, routerProvider);

      this.mapListenerProvider = DoubleCheck.provider(mapListenerFactory);

      this.vehiclePositionSourceProvider = new GetVehiclePositionSourceProvider(uiModuleParam);

      // Gets the same tag, state and scope as the rest of the graph; its vehicle position adapter
      // is not memoized.
      this.callbackFactory =
          RideVehiclePositionTrackerFactory.create(
              tagProvider, vehiclePositionSourceProvider, stateProvider, routerProvider);

      this.callbackProvider = DoubleCheck.provider(callbackFactory);

      this.trackingCallbackFactory = FlowBuilderFactory.create(stateProvider);

      this.trackingCallbackProvider = DoubleCheck.provider(trackingCallbackFactory);

      // Feeds only locationSourceFactory.
      this.onboardingFlowProvider = new GetOnboardingFlowProvider(analyticsModuleParam);

      // Needs featureKnotProvider assigned above; created earlier, this factory would receive null
      // instead of the knot's provider.
      this.locationSourceFactory =
          OnboardingFeatureFactory.create(onboardingFlowProvider, featureKnotProvider);

      this.locationSourceProvider = DoubleCheck.provider(locationSourceFactory);
    }

    /**
     * Runs last because PresenterFactory.create takes fourteen providers from both earlier phases;
     * appModuleParam is the only module parameter it reads directly.
     */
    private void initPresenters(
        ThreeDsSupport appModuleParam,
        AppDependencies contextModuleParam,
        BootstrapProvider networkModuleParam,
        RideDependencies repoModuleParam,
        EldeZoComponent dataModuleParam,
        VehiclePositionProvider uiModuleParam,
        TicketingServiceLocator storageModuleParam,
        PaymentComponent resourceModuleParam,
        LocationComponent parserModuleParam,
        LockControllerProvider apiModuleParam,
        TimeModule sessionModuleParam,
        AddressFormatterLocator navModuleParam,
        OnboardingComponent analyticsModuleParam) {
      this.presenterFactoryProvider =
          PresenterFactory.create(
              featureKnotProvider,
              actionRelayProvider,
              resourcesProvider,
              dateFormatterProvider,
              rangeFormatterProvider,
              addressFormatterProvider,
              formatMoneyActionProvider,
              formatPaymentMethodActionProvider,
              timeSourceProvider,
              lockControllerProvider,
              mapListenerProvider,
              callbackProvider,
              trackingCallbackProvider,
              locationSourceProvider);

      // Memoizes the factory's output, so getState returns one RideActions per component.
      this.presenterProvider = DoubleCheck.provider(presenterFactoryProvider);

      this.screenDataProvider = DoubleCheck.provider(ClockProvider.create(appModuleParam));
    }

    /**
     * The first call creates the presenter, which calls get on all fourteen of its input
     * providers; later calls return that same object. The cast is checked only at run time.
     */
    @Override
    public SessionHandle getState() {
      return (SessionHandle) presenterProvider.get();
    }

    /**
     * Returns the same memoized scope that stateProvider, the state delegate and the map listener
     * received.
     */
    @Override
    public CoroutineScope getRouter() {
      return (CoroutineScope) routerProvider.get();
    }

    /**
     * Returns the memoized ride mode; nothing else in the graph reads it.
     */
    @Override
    public RideMode getStore() {
      return (RideMode) rideModeProvider.get();
    }

    /**
     * Memoized, so repeated calls return the same String.
     */
    @Override
    public String getTag() {
      return (String) tagProvider.get();
    }

    /**
     * Each of these adapter classes turns one module method into a Provider: get calls the method
     * on every request without caching, and Preconditions.checkNotNullFromComponent throws a
     * NullPointerException if it returns null.
     */
    private static final class GetVehiclePositionSourceProvider implements Provider {
      private final VehiclePositionProvider uiModule;

      GetVehiclePositionSourceProvider(VehiclePositionProvider uiModule) {
        this.uiModule = uiModule;
      }

      @Override
      public RideUpdates get() {
        return Preconditions.checkNotNullFromComponent(uiModule.getVehiclePositionProvider());
      }
    }

    /**
     * Its provider reaches both the ride observer delegate and the presenter; if the module
     * returns a new object per call, they receive different instances.
     */
    private static final class GetTimeSourceProvider implements Provider {
      private final TimeModule sessionModule;

      GetTimeSourceProvider(TimeModule sessionModule) {
        this.sessionModule = sessionModule;
      }

      @Override
      public TimeSource get() {
        return Preconditions.checkNotNullFromComponent(sessionModule.getTimeProvider());
      }
    }

    /**
     * Feeds only the presenter, like the payment adapters.
     */
    private static final class NavProvider implements Provider {
      private final AddressFormatterLocator navModule;

      NavProvider(AddressFormatterLocator navModule) {
        this.navModule = navModule;
      }

      @Override
      public AddressFormatter get() {
        return Preconditions.checkNotNullFromComponent(navModule.getAddressFormatter());
      }
    }

    private static final class GetLockControllerProvider implements Provider {
      private final LockControllerProvider apiModule;

      GetLockControllerProvider(LockControllerProvider apiModule) {
        this.apiModule = apiModule;
      }

      @Override
      public LockController get() {
        return Preconditions.checkNotNullFromComponent(apiModule.getLockController());
      }
    }

    /**
     * Feeds only the ride observer delegate factory.
     */
    private static final class GetRideObserverProvider implements Provider {
      private final RideDependencies repoModule;

      GetRideObserverProvider(RideDependencies repoModule) {
        this.repoModule = repoModule;
      }

      @Override
      public RideObserver get() {
        return Preconditions.checkNotNullFromComponent(repoModule.getRideObserverRegistry());
      }
    }

    private static final class GetFormatPaymentMethodActionProvider implements Provider {
      private final PaymentComponent resourceModule;

      GetFormatPaymentMethodActionProvider(PaymentComponent resourceModule) {
        this.resourceModule = resourceModule;
      }

      @Override
      public FormatPaymentMethodAction get() {
        return Preconditions.checkNotNullFromComponent(resourceModule.getTimeProvider2());
      }
    }

    /**
     * Used directly and through providerHolder, so without memoization each path may get its own
     * repository if the module hands out new ones.
     */
    private static final class GetBootstrapRepositoryProvider implements Provider {
      private final BootstrapProvider networkModule;

      GetBootstrapRepositoryProvider(BootstrapProvider networkModule) {
        this.networkModule = networkModule;
      }

      @Override
      public BootstrapRepository get() {
        return Preconditions.checkNotNullFromComponent(networkModule.getRepository2());
      }
    }

    private static final class GetRangeFormatterProvider implements Provider {
      private final TimeModule sessionModule;

      GetRangeFormatterProvider(TimeModule sessionModule) {
        this.sessionModule = sessionModule;
      }

      @Override
      public RangeFormatter get() {
        return Preconditions.checkNotNullFromComponent(sessionModule.getRangeFormatter());
      }
    }

    private static final class GetOnboardingFlowProvider implements Provider {
      private final OnboardingComponent analyticsModule;

      GetOnboardingFlowProvider(OnboardingComponent analyticsModule) {
        this.analyticsModule = analyticsModule;
      }

      @Override
      public OnboardingFlow get() {
        return Preconditions.checkNotNullFromComponent(analyticsModule.getOnboardingFlow());
      }
    }

    /**
     * Shared by statusMapperProvider and the presenter, each calling get separately.
     */
    private static final class GetDateFormatterProvider implements Provider {
      private final TimeModule sessionModule;

      GetDateFormatterProvider(TimeModule sessionModule) {
        this.sessionModule = sessionModule;
      }

      @Override
      public DateFormatter get() {
        return Preconditions.checkNotNullFromComponent(sessionModule.getTimeFormatter());
      }
    }

    /**
     * Feeds only the presenter.
     */
    private static final class ResourcesProvider implements Provider {
      private final AppDependencies contextModule;

      ResourcesProvider(AppDependencies contextModule) {
        this.contextModule = contextModule;
      }

      @Override
      public Resources get() {
        return Preconditions.checkNotNullFromComponent(contextModule.getResources());
      }
    }

    private static final class GetLookupSourceProvider implements Provider {
      private final TicketingServiceLocator storageModule;

      GetLookupSourceProvider(TicketingServiceLocator storageModule) {
        this.storageModule = storageModule;
      }

      @Override
      public LookupSource get() {
        return Preconditions.checkNotNullFromComponent(storageModule.getTicketingService());
      }
    }

    /**
     * Feeds only the location delegate factory.
     */
    private static final class GetLocationTrackerProvider implements Provider {
      private final LocationComponent parserModule;

      GetLocationTrackerProvider(LocationComponent parserModule) {
        this.parserModule = parserModule;
      }

      @Override
      public LocationTracker get() {
        return Preconditions.checkNotNullFromComponent(parserModule.getLocationTracker());
      }
    }

    /**
     * Feeds only the presenter, as does the payment method adapter.
     */
    private static final class GetFormatMoneyActionProvider implements Provider {
      private final PaymentComponent resourceModule;

      GetFormatMoneyActionProvider(PaymentComponent resourceModule) {
        this.resourceModule = resourceModule;
      }

      @Override
      public FormatMoneyAction get() {
        return Preconditions.checkNotNullFromComponent(resourceModule.getPaymentFlowNavigator());
      }
    }
  }
}
