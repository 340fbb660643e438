/*
 * Assembles the ride-booking screen's object graph and hands back its screen view model. A builder
 * collects the external components and modules, rejects nulls and missing required ones, creates
 * defaults for five modules, and passes everything to the component implementation. The
 * implementation's constructor runs five initialization passes in a fixed order, and each pass
 * wires provider fields from fields set by earlier passes. Most nodes are wrapped in Dagger's
 * DoubleCheck or SingleCheck so they are built once and shared. Small nested adapter providers
 * turn each external component's getter into a provider that rejects a null result. The graph ends
 * in one cached screen view model, which getResult returns.
 */
package app.di5;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import address.AddressFormatter;
import address.AddressFormatterLocator;
import analytics.AnalyticsModule;
import app.bootstrap2.GetAllProductsAction;
import api.ApiComponent;
import kotlinx.coroutines.CoroutineDispatcher;
import background.BackgroundModule;
import app.ride.booking.RideCancellerFactory;
import app.ride.booking.EldeZoServiceFactory;
import app.ride.booking.BootstrapNotifierFactory;
import app.ride.booking.SylaVoSaverFactory;
import app.ride.booking.TimePickerConfigFactoryFactory;
import app.ride.booking.Module;
import app.ride.booking.PaymentSetupActionFactory;
import app.ride.booking.AcknowledgePaymentReminderActionFactory;
import app.ride.booking.PointOfInterestRepositoryFactory;
import app.ride.booking.ProductLoadActionFactory;
import app.ride.booking.StationLoaderFactory;
import app.ride.booking.SetMarketingChannelsForMigratedUserActionFactory;
import app.ride.booking.SeriesBookingFormatterFactory;
import app.ride.booking.RideInquiryRepositoryFactory;
import app.ride.booking.InquireRideInteractorFactory;
import app.ride.booking.VenueFilterFactory;
import app.ride.booking.CountdownCalculatorFactory;
import app.ride.booking.SelectProductServiceFactory;
import app.ride.booking.SelectedProductFlagProviderFactory;
import app.ride.booking.ServiceAreaCreatorActionModule;
import app.ride.booking.ProvideServiceAreaCreatorActionFactory;
import app.ride.booking.Module2;
import app.ride.booking.ProductAreaFilterFactory;
import app.ride.booking.AreaPointFinderFactory;
import app.ride.booking.BookingStateResolverFactory;
import app.ride.booking.ReminderDismissActionFactory;
import app.ride.booking.ReminderEligibilityFactory;
import app.ride.booking.RideOptionsProviderFactory;
import app.bootstrap.BootstrapProvider;
import app.bootstrap.BootstrapRepository;
import app.offers.bottomsheet.PanelContentModelFactory;
import app.offers.bottomsheet.LocationSelectionFactory;
import app.offers.bottomsheet.BookingContentModelFactory;
import app.offers.bottomsheet.ProductContentModelFactory;
import app.offers.bottomsheet.ArrivalLocationSelectionStateFactory;
import app.offers.bottomsheet.StationPickerContentModelFactory;
import app.offers.bottomsheet.DepartureLocationSelectionStateFactory;
import app.offers.bottomsheet.TripContentModelFactory;
import app.offers.bottomsheet.BookingOptionsContentModelFactory;
import app.offers.bottomsheet.MapContentModelFactory;
import cache.CacheFactory;
import cache.CacheModule;
import cache.CacheStoreFactory;
import app.config.AppConfig;
import app.format.DateFormatter;
import app.format.RangeFormatter;
import app.format.TimeModule;
import app.format.TimeSource;
import location.LocationComponent;
import location.permission.GetLocationPermissionAction;
import location.permission.LocationFlowSource;
import permission.RequestLocationPermissionAction;
import lock.LockComponent;
import app.lock.LockController;
import map.BottomSheetViewModelFactory;
import map.MapControllerFactory;
import map.MapFactory;
import map.MapRouteFactory;
import map.MapSearchFactory;
import map.MapStateFactory;
import app.map.ScreenViewModel;
import map.ScreenViewModelFactory;
import marketing.MarketingConsentStream;
import app.marketing.MarketingFacade;
import app.api.ApiService;
import notifications.NotificationModule;
import app.notification.NotificationManager;
import notifier.NotifierComponent;
import app.ride.observer.RideDependencies;
import app.ride.observer.RideObserver;
import app.payment2.FindPreferredPaymentMethodAction;
import app.payment2.FormatMoneyAction;
import app.payment2.GetPaymentMethodTypesAction;
import app.payment2.PaymentComponent;
import app.payment2.PaymentSubmitter;
import app.payment2.PaymentsLoader;
import location.permission.LocationFlowProvider;
import io.reactivex.rxjava3.core.Scheduler;
import sections.ActivityFactory;
import sections.CartFactory;
import location2.ClientFactory;
import sections.CurrencyFactory;
import sections.FlowChangeFactory;
import sections.HistoryFactory;
import location2.LocationFactory;
import location2.ModelFactory;
import sections.NotificationFactory;
import sections.OrderFactory;
import sections.PassengerFactory;
import sections.PaymentOptionsFactory;
import location2.ProcessorFactory;
import sections.ProductFactory;
import location2.ProfileFactory;
import sections.ReceiptFactory;
import location2.ReportFactory;
import sections.RideOptionsFactory;
import location2.RouteFactory;
import sections.ScheduleFactory;
import location2.SearchFactory;
import location2.SharedFactory;
import sections.ShortcutFactory;
import location2.StopFactory;
import sections.SubscriptionFactory;
import location2.TicketFactory;
import sections.TipFactory;
import location2.TrackerFactory;
import app.product.selection.ProductSelectionEventSender;
import app.product.selection.SaveSelectedProductAction;
import app.product.selection.SelectedProductAction;
import app.product.selection.SelectedProductFlowProvider;
import session.SessionModule;
import app.startup.AppDependencies;
import di.provider.TwoProviderFactory;
import di.provider.EightProviderFactory;
import di.provider.FiveProviderFactory;
import app.ticket.NotificationCenter;
import app.ticket.NotificationReader;
import app.userprofile.UserProfileRepository;

/**
 * The only entry point is the static builder method; the class holds no state and declares no
 * members that need an instance.
 */
public abstract class DaggerAppComponent {

    /**
     * Each call returns a new Builder whose fields all start null, so separate builders never
     * share modules.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects inputs through chained setters, in any order, until build reads them. If build runs
     * twice on the same builder, the default modules created on the first call stay in the fields,
     * so the second component reuses those instances while all its providers are new.
     */
    public static final class Builder {
        /**
         * This required module feeds many factory calls in the implementation, including the ride
         * store, event logger, settings, preference store and secure preference store nodes.
         */
        private RideCreationModule appModule;
        /**
         * This field and the next four have no setter in this builder, so each stays null until
         * build assigns a new default instance.
         */
        private GeocoderFactory networkModule;
        private Module2 storageModule;
        private CacheModule cacheModule;
        private LocationSelectionFactory resourceModule;
        private ServiceAreaCreatorActionModule preferencesModule;
        /**
         * From here on, every field is required, and build fails if any of them is still null.
         */
        private RideDependencies rideDependencies;
        private SessionModule sessionModule;
        private AppDependencies appDependencies;
        private LockComponent lockComponent;
        private PaymentComponent paymentComponent;
        private AnalyticsModule analyticsModule;
        private NotificationCenter notificationCenter;
        private LocationComponent locationComponent;
        private MarketingFacade marketingFacade;
        private AppConfig appConfig;
        private NotifierComponent notifierComponent;
        private NotificationModule notificationModule;
        private ApiComponent apiComponent;
        private BootstrapProvider bootstrapProvider;
        private TimeModule timeModule;
        private AddressFormatterLocator addressFormatterLocator;
        private BackgroundModule backgroundModule;

        /**
         * The address formatter locator is read only by AddressFormatterProvider. As in every
         * setter here, checkNotNull throws NullPointerException on a null argument, so the mistake
         * surfaces at the call site rather than in build. Calling the setter again replaces the
         * earlier value.
         */
        public Builder setAddressFormatterLocator(AddressFormatterLocator module) {
            this.addressFormatterLocator = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The config is read only by LocaleProvider, which supplies the locale for the geocoder
         * node.
         */
        public Builder setAppConfig(AppConfig module) {
            this.appConfig = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The dependencies object backs seven adapters: application, app scope, preferences,
         * context, and the main, IO and default schedulers.
         */
        public Builder setAppDependencies(AppDependencies module) {
            this.appDependencies = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * This value is read only through BootstrapRepositoryProvider, which feeds the bootstrap
         * loader behind the profile section.
         */
        public Builder setBootstrapProvider(BootstrapProvider module) {
            this.bootstrapProvider = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Checks run in a fixed order, so only the first missing input is reported. For example,
         * with no app module set, the first check throws IllegalStateException naming
         * RideCreationModule before any default module is created. With 18 required inputs and 5
         * defaulted ones, all 23 constructor arguments are non-null once this method returns.
         */
        public ResultSource build() {
            // checkBuilderRequirement throws IllegalStateException when its field is null; it does
            // not create anything.
            dagger.internal.Preconditions.checkBuilderRequirement(this.appModule, RideCreationModule.class);
            // Modules with default constructors are created when not supplied.
            if (this.networkModule == null) {
                this.networkModule = new GeocoderFactory();
            }
            if (this.storageModule == null) {
                this.storageModule = new Module2();
            }
            // The cache module is used twice later, by both the cache store factory and the cache
            // factory.
            if (this.cacheModule == null) {
                this.cacheModule = new CacheModule();
            }
            // This module is passed to the two sheet factories that build the station picker's
            // title and content from the model section.
            if (this.resourceModule == null) {
                this.resourceModule = new LocationSelectionFactory();
            }
            // This module is read by a single factory call in initializeUi, which produces the
            // source for the shortcut section.
            if (this.preferencesModule == null) {
                this.preferencesModule = new ServiceAreaCreatorActionModule();
            }
            // These 17 checks cover every input that has no default. Their order only decides
            // which missing input is named first.
            dagger.internal.Preconditions.checkBuilderRequirement(this.rideDependencies, RideDependencies.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.sessionModule, SessionModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.appDependencies, AppDependencies.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.lockComponent, LockComponent.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.paymentComponent, PaymentComponent.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.analyticsModule, AnalyticsModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.notificationCenter, NotificationCenter.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.locationComponent, LocationComponent.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.marketingFacade, MarketingFacade.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.appConfig, AppConfig.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.notifierComponent, NotifierComponent.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.notificationModule, NotificationModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.apiComponent, ApiComponent.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.bootstrapProvider, BootstrapProvider.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.timeModule, TimeModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.addressFormatterLocator, AddressFormatterLocator.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.backgroundModule, BackgroundModule.class);
            // The arguments are positional and must match the implementation constructor's order.
            // Many of them have distinct types, but the three modules created above would have to
            // be swapped with care. The result is exposed only through the ResultSource interface.
            return new AppComponentImpl(this.appModule, this.networkModule, this.storageModule, this.cacheModule,
                    this.resourceModule, this.preferencesModule, this.rideDependencies, this.sessionModule,
                    this.appDependencies, this.lockComponent, this.paymentComponent, this.analyticsModule,
                    this.notificationCenter, this.locationComponent, this.marketingFacade, this.appConfig,
                    this.notifierComponent, this.notificationModule, this.apiComponent, this.bootstrapProvider,
                    this.timeModule, this.addressFormatterLocator, this.backgroundModule);
        }

        /**
         * The time module backs three adapters: the date formatter, the time source and the range
         * formatter.
         */
        public Builder setTimeModule(TimeModule module) {
            this.timeModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The lock component is read only by LockControllerProvider, whose controller goes into
         * the notification section.
         */
        public Builder setLockComponent(LockComponent module) {
            this.lockComponent = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The background module is read only by BackgroundComponentProvider, an input of the
         * bootstrap loader.
         */
        public Builder setBackgroundModule(BackgroundModule module) {
            this.backgroundModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The API component backs ApiServiceProvider, which is shared by six factory nodes, among
         * them the ride API, ride request, API session and activity API.
         */
        public Builder setApiComponent(ApiComponent module) {
            this.apiComponent = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * This is the one input checked before defaults are created in build, so it must be set
         * for any build to get past its first line.
         */
        public Builder setAppModule(RideCreationModule module) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The location component backs three adapters: LocationTrackerProvider,
         * GetLocationPermissionActionProvider and LocationCallbackHolderProvider.
         */
        public Builder setLocationComponent(LocationComponent module) {
            this.locationComponent = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The notification center is read only by NotificationReaderProvider, which is stored in
         * the marketingConsentStreamProvider field.
         */
        public Builder setNotificationCenter(NotificationCenter module) {
            this.notificationCenter = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The marketing facade is read only by MarketingConsentStreamProvider, which is stored in
         * the notificationReaderProvider field and used by the notification section.
         */
        public Builder setMarketingFacade(MarketingFacade module) {
            this.marketingFacade = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The payment component backs five adapters, each calling a different getter: order
         * repository, retry policy, currency provider, result handler and payment flow navigator.
         */
        public Builder setPaymentComponent(PaymentComponent module) {
            this.paymentComponent = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The analytics module is read only through GetAllProductsActionProvider, which feeds both
         * the product list and the selected product resolver.
         */
        public Builder setAnalyticsModule(AnalyticsModule module) {
            this.analyticsModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The session module backs four adapters covering the selected product action, the saving
         * action, the flow provider and product selection events.
         */
        public Builder setSessionModule(SessionModule module) {
            this.sessionModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * These dependencies are read only by RideObserverProvider, the single input of the
         * processor section.
         */
        public Builder setRideDependencies(RideDependencies module) {
            this.rideDependencies = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The notifier component is read only by NotifierProvider, which is the eighth input of
         * the payment summary section.
         */
        public Builder setNotifierComponent(NotifierComponent module) {
            this.notifierComponent = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The notification module is read only by UserProfileRepositoryProvider, which is used for
         * the user profile cache node.
         */
        public Builder setNotificationModule(NotificationModule module) {
            this.notificationModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Being private, the constructor forces callers through builder(), so every Builder starts
         * empty.
         */
        private Builder() {
        }
    }

    /**
     * Holds one provider field per graph node, and all of them are assigned before the constructor
     * returns. getResult is the only outward-facing method. Because the fields use the raw
     * dagger.internal.Provider type, get returns Object and callers must cast, as getResult does.
     */
    private static final class AppComponentImpl implements ResultSource {
        /**
         * No type checks pass between these raw fields, so swapping two factory arguments compiles
         * and only shows up when the wrong object is used. Nodes wrapped in DoubleCheck keep one
         * instance for the component's lifetime. Nodes wrapped in SingleCheck memoize without
         * locking. Unwrapped nodes cache nothing at this level.
         */
        private dagger.internal.Provider locationTrackerProvider;
        private dagger.internal.Provider rideStoreProvider;
        private dagger.internal.Provider eventLoggerProvider;
        private dagger.internal.Provider marketingConsentStreamProvider;
        private dagger.internal.Provider marketingConsentProvider;
        private dagger.internal.Provider apiServiceProvider;
        private dagger.internal.Provider rideApiProvider;
        private dagger.internal.Provider applicationProvider;
        private dagger.internal.Provider cacheStoreProvider;
        private dagger.internal.Provider cacheProvider;
        private dagger.internal.Provider appScopeProvider;
        private dagger.internal.Provider cachedRideRepositoryProvider;
        private dagger.internal.Provider dateFormatterProvider;
        private dagger.internal.Provider rideDateFormatterProvider;
        private dagger.internal.Provider subscriptionSettingsProvider;
        private dagger.internal.Provider historySettingsProvider;
        private dagger.internal.Provider getPaymentMethodTypesActionProvider;
        private dagger.internal.Provider findPreferredPaymentMethodActionProvider;
        private dagger.internal.Provider resultHandlerProvider;
        private dagger.internal.Provider selectedProductFlowProvider;
        private dagger.internal.Provider selectedProductSourceProvider;
        private dagger.internal.Provider preferencesProvider;
        private dagger.internal.Provider preferenceStorageProvider;
        private dagger.internal.Provider paymentSelectionProvider;
        private dagger.internal.Provider preferenceReaderProvider;
        private dagger.internal.Provider clientSettingsProvider;
        private dagger.internal.Provider paymentOptionsProvider;
        private dagger.internal.Provider rideOptionsProvider;
        private dagger.internal.Provider contextProvider;
        private dagger.internal.Provider localeProvider;
        private dagger.internal.Provider geocoderProvider;
        private dagger.internal.Provider addressFormatterProvider;
        private dagger.internal.Provider mainSchedulerProvider;
        private dagger.internal.Provider addressResolverProvider;
        private dagger.internal.Provider ioSchedulerProvider;
        private dagger.internal.Provider passengerProvider;
        private dagger.internal.Provider stopProvider;
        private dagger.internal.Provider getLocationPermissionActionProvider;
        private dagger.internal.Provider scheduleProvider;
        private dagger.internal.Provider currencyProvider;
        private dagger.internal.Provider sharedProvider;
        private dagger.internal.Provider searchSettingsProvider;
        private dagger.internal.Provider getAllProductsActionProvider;
        private dagger.internal.Provider productListProvider;
        private dagger.internal.Provider selectedProductActionProvider;
        private dagger.internal.Provider selectedProductResolverProvider;
        private dagger.internal.Provider saveSelectedProductActionProvider;
        private dagger.internal.Provider productSelectionEventSenderProvider;
        private dagger.internal.Provider rideStorageProvider;
        private dagger.internal.Provider storageReaderProvider;
        private dagger.internal.Provider searchProvider;
        private dagger.internal.Provider timeSourceProvider;
        private dagger.internal.Provider clockProvider;
        private dagger.internal.Provider routeProvider;
        private dagger.internal.Provider rideRequestProvider;
        private dagger.internal.Provider rideRequestMapperProvider;
        private dagger.internal.Provider orderProvider;
        private dagger.internal.Provider modelProvider;
        private dagger.internal.Provider locationCallbackHolderProvider;
        private dagger.internal.Provider receiptProvider;
        private dagger.internal.Provider userProfileRepositoryProvider;
        private dagger.internal.Provider userProfileCacheProvider;
        private dagger.internal.Provider timeWindowProvider;
        private dagger.internal.Provider storageWriterProvider;
        private dagger.internal.Provider productProvider;
        private dagger.internal.Provider trackerPreferencesProvider;
        private dagger.internal.Provider trackerStateProvider;
        private dagger.internal.Provider trackerSettingsProvider;
        private dagger.internal.Provider trackerProvider;
        private dagger.internal.Provider formatMoneyActionProvider;
        private dagger.internal.Provider apiSessionProvider;
        private dagger.internal.Provider scheduleTimeProvider;
        private dagger.internal.Provider notifierProvider;
        private dagger.internal.Provider paymentSummaryProvider;
        private dagger.internal.Provider retryPolicyProvider;
        private dagger.internal.Provider cartProvider;
        private dagger.internal.Provider rangeFormatterProvider;
        private dagger.internal.Provider pickupTimeProvider;
        private dagger.internal.Provider activityApiProvider;
        private dagger.internal.Provider activityProvider;
        private dagger.internal.Provider productApiProvider;
        private dagger.internal.Provider productSyncProvider;
        private dagger.internal.Provider reportProvider;
        private dagger.internal.Provider rideObserverProvider;
        private dagger.internal.Provider processorProvider;
        private dagger.internal.Provider bootstrapRepositoryProvider;
        private dagger.internal.Provider backgroundComponentProvider;
        private dagger.internal.Provider bootstrapLoaderProvider;
        private dagger.internal.Provider profileProvider;
        private dagger.internal.Provider sectionSetProvider;
        private dagger.internal.Provider mapStateProvider;
        private dagger.internal.Provider mapStateSheetProvider;
        private dagger.internal.Provider routeSheetProvider;
        private dagger.internal.Provider orderSheetProvider;
        private dagger.internal.Provider modelSheetTitleProvider;
        private dagger.internal.Provider modelSheetContentProvider;
        private dagger.internal.Provider modelSheetProvider;
        private dagger.internal.Provider rideOptionsSheetProvider;
        private dagger.internal.Provider cartSheetProvider;
        private dagger.internal.Provider paymentRetryProvider;
        private dagger.internal.Provider mapProvider;
        private dagger.internal.Provider mapSheetProvider;
        private dagger.internal.Provider flowChangeProvider;
        private dagger.internal.Provider mapControllerProvider;
        private dagger.internal.Provider historyProvider;
        private dagger.internal.Provider subscriptionProvider;
        private dagger.internal.Provider clientProvider;
        private dagger.internal.Provider bottomSheetViewModelProvider;
        private dagger.internal.Provider defaultSchedulerProvider;
        private dagger.internal.Provider ticketProvider;
        private dagger.internal.Provider shortcutSourceProvider;
        private dagger.internal.Provider shortcutProvider;
        private dagger.internal.Provider mapSearchProvider;
        private dagger.internal.Provider lockControllerProvider;
        private dagger.internal.Provider notificationReaderProvider;
        private dagger.internal.Provider notificationProvider;
        private dagger.internal.Provider tipProvider;
        private dagger.internal.Provider mapRouteProvider;
        private dagger.internal.Provider screenViewModelProvider;
        private final AppComponentImpl self = this;

        /**
         * The first pass builds nodes that rely only on the constructor arguments and on each
         * other. Later passes read the rideStoreProvider, paymentSelectionProvider,
         * preferencesProvider and other fields assigned here, so this pass must run first.
         */
        private void initializeCore(RideCreationModule appModule, GeocoderFactory networkModule,
                Module2 storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ServiceAreaCreatorActionModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            // Java evaluates arguments left to right, so locationTrackerProvider is assigned
            // before PaymentFlowProvider.create runs. That field is reused later by the schedule
            // section. DoubleCheck makes every consumer of rideStoreProvider share one ride store
            // instance, with the first get computing it under a lock.
            this.rideStoreProvider = dagger.internal.DoubleCheck.provider(PaymentFlowProvider.create(appModule, this.locationTrackerProvider = new LocationTrackerProvider(locationComponent)));
            // The event logger is cached so the payment options section, the tracker section and
            // the screen view model all receive the same instance.
            this.eventLoggerProvider = dagger.internal.DoubleCheck.provider(TrackerProvider.create(appModule));
            // Going by the code, marketingConsentStreamProvider holds a
            // NotificationReaderProvider, so it yields the notification center's reader. That
            // field feeds the order, product and profile sections. The cached
            // marketingConsentProvider built from it is the first member of the section set.
            this.marketingConsentProvider = dagger.internal.DoubleCheck.provider(LocationFactory.create(this.marketingConsentStreamProvider = new NotificationReaderProvider(notificationCenter)));
            // The API service adapter asks the API component on every get. It is reused by five
            // more nodes in later passes, and the ride API node is left uncached here.
            this.rideApiProvider = SetMarketingChannelsForMigratedUserActionFactory.create(this.apiServiceProvider = new ApiServiceProvider(apiComponent));
            // The cache store is cached once per component and needs the Application from
            // appDependencies. The cache factory on top of it is not wrapped, and it is shared by
            // the cached ride repository and the user profile cache.
            this.cacheProvider = CacheFactory.create(cacheModule,
                    this.cacheStoreProvider = dagger.internal.DoubleCheck.provider(CacheStoreFactory.create(cacheModule,
                            this.applicationProvider = new ApplicationProvider(appDependencies))));
            // This adapter always yields the coroutine IO dispatcher and is paired with the cache
            // in both repository nodes that use it.
            this.appScopeProvider = new AppScopeProvider(appDependencies);
            this.cachedRideRepositoryProvider = SylaVoSaverFactory.create(this.cacheProvider, this.appScopeProvider);
            // dateFormatterProvider is assigned inline and reused by the order, payment summary,
            // cart and pickup time sections.
            this.rideDateFormatterProvider = SeriesBookingFormatterFactory.create(this.dateFormatterProvider = new DateFormatterProvider(timeModule));
            // Both settings nodes are cached. Many sections take historySettingsProvider, and
            // subscriptionSettingsProvider also feeds the subscription node in initializeUi.
            this.subscriptionSettingsProvider = dagger.internal.DoubleCheck.provider(RemoteConfigProvider.create(appModule));
            this.historySettingsProvider = dagger.internal.DoubleCheck.provider(FeatureFlagProvider.create(appModule));
            // These three adapters call, in order, getOrderRepository, getRetryPolicy and
            // getCurrencyProvider on the payment component, and the results are typed as shown in
            // their get methods.
            this.getPaymentMethodTypesActionProvider = new GetPaymentMethodTypesActionProvider(paymentComponent);
            this.findPreferredPaymentMethodActionProvider = new FindPreferredPaymentMethodActionProvider(paymentComponent);
            this.resultHandlerProvider = new ResultHandlerProvider(paymentComponent);
            // selectedProductFlowProvider is the nested adapter that returns the session's
            // selected product action. It is reused by the search section, the product API and the
            // product sync nodes.
            this.selectedProductSourceProvider = SelectedProductFlagProviderFactory.create(this.selectedProductFlowProvider = new SelectedProductFlowProvider(sessionModule));
            // preferencesProvider is assigned inline and used again in initializeStorage for the
            // secure preference store. The preference store built here is cached once.
            this.preferenceStorageProvider = dagger.internal.DoubleCheck.provider(PreferenceStoreProvider.create(appModule, this.preferencesProvider = new PreferencesProvider(appDependencies)));
            // These five arguments must stay in the factory's parameter order, which the raw
            // provider types cannot enforce. The result is uncached and is consumed only by the
            // payment options section.
            this.paymentSelectionProvider = PaymentSetupActionFactory.create(this.getPaymentMethodTypesActionProvider, this.findPreferredPaymentMethodActionProvider, this.resultHandlerProvider, this.selectedProductSourceProvider, this.preferenceStorageProvider);
            // This reader wraps the same cached preference store used for payment selection, so
            // both see one storage object.
            this.preferenceReaderProvider = AcknowledgePaymentReminderActionFactory.create(this.preferenceStorageProvider);
        }

        /**
         * The second pass needs rideStoreProvider, paymentSelectionProvider,
         * selectedProductSourceProvider and the settings nodes from initializeCore. Within the
         * pass, paymentOptionsProvider must be assigned before the ride options line reads it.
         */
        private void initializeNetwork(RideCreationModule appModule, GeocoderFactory networkModule,
                Module2 storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ServiceAreaCreatorActionModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            this.clientSettingsProvider = dagger.internal.DoubleCheck.provider(ServiceProvider.create(appModule));
            // The payment options section takes seven inputs. It also feeds rideOptionsProvider on
            // the next line and the bottom sheet view model in initializeUi, and DoubleCheck gives
            // both of them the same instance.
            this.paymentOptionsProvider = dagger.internal.DoubleCheck.provider(PaymentOptionsFactory.create(this.rideStoreProvider, this.paymentSelectionProvider, this.selectedProductSourceProvider, this.preferenceReaderProvider, this.subscriptionSettingsProvider, this.clientSettingsProvider, this.eventLoggerProvider));
            this.rideOptionsProvider = dagger.internal.DoubleCheck.provider(RideOptionsFactory.create(this.rideStoreProvider, this.rideApiProvider, this.cachedRideRepositoryProvider, this.rideDateFormatterProvider, this.subscriptionSettingsProvider, this.historySettingsProvider, this.paymentOptionsProvider));
            // The context and locale adapters are uncached. Each get goes back to appDependencies
            // and appConfig, and both are consumed only by the geocoder node.
            this.contextProvider = new ContextProvider(appDependencies);
            this.localeProvider = new LocaleProvider(appConfig);
            // SingleCheck memoizes without a lock, so two threads racing on the first get can each
            // build a geocoder. After that, the stored one is returned.
            this.geocoderProvider = dagger.internal.SingleCheck.provider(GeocoderProvider.create(networkModule, this.contextProvider, this.localeProvider));
            // The address formatter adapter is shared by the address resolver and by the cart,
            // pickup time and ticket sections.
            this.addressFormatterProvider = new AddressFormatterProvider(addressFormatterLocator);
            this.mainSchedulerProvider = new MainSchedulerProvider(appDependencies);
            // The fully qualified name is needed because the unqualified GeocoderFactory, used as
            // the network module's type, resolves within this package. This resolver is built on
            // the main scheduler.
            this.addressResolverProvider = dagger.internal.SingleCheck.provider(app.ride.booking.GeocoderFactory.create(this.geocoderProvider, this.addressFormatterProvider, this.mainSchedulerProvider));
            // The IO scheduler adapter feeds the passenger section here and the product section in
            // initializeStorage.
            this.ioSchedulerProvider = new IoSchedulerProvider(appDependencies);
            this.passengerProvider = dagger.internal.DoubleCheck.provider(PassengerFactory.create(this.addressResolverProvider, this.ioSchedulerProvider));
            this.stopProvider = dagger.internal.DoubleCheck.provider(StopFactory.create(this.rideStoreProvider));
            // The schedule section reuses locationTrackerProvider from initializeCore and assigns
            // getLocationPermissionActionProvider inline, which is the adapter that calls the
            // location component's getTrackerProvider.
            this.scheduleProvider = dagger.internal.DoubleCheck.provider(ScheduleFactory.create(this.rideStoreProvider, this.locationTrackerProvider, this.getLocationPermissionActionProvider = new GetLocationPermissionActionProvider(locationComponent), this.historySettingsProvider));
            this.currencyProvider = dagger.internal.DoubleCheck.provider(CurrencyFactory.create(this.rideStoreProvider));
            // The shared section has no inputs, and DoubleCheck keeps its one instance for both
            // the section set and the bottom sheet view model.
            this.sharedProvider = dagger.internal.DoubleCheck.provider(SharedFactory.create());
            this.searchSettingsProvider = dagger.internal.DoubleCheck.provider(ConfigValueProvider.create(appModule));
            // getAllProductsActionProvider is assigned inline so the resolver on the next line can
            // take the same adapter.
            this.productListProvider = ProductLoadActionFactory.create(this.getAllProductsActionProvider = new GetAllProductsActionProvider(analyticsModule));
            // selectedProductActionProvider is assigned inline. Going by its get method, it yields
            // the session's save-selected-product action.
            this.selectedProductResolverProvider = SelectProductServiceFactory.create(this.getAllProductsActionProvider, this.selectedProductActionProvider = new SelectedProductActionProvider(sessionModule));
            // Despite its name, this adapter yields the session's selected product flow provider.
            // The next one yields the product selection events.
            this.saveSelectedProductActionProvider = new SaveSelectedProductActionProvider(sessionModule);
            this.productSelectionEventSenderProvider = new ProductSelectionEventSenderProvider(sessionModule);
            // rideStorageProvider is built with SingleCheck over the storage module. It is then
            // reused by the model, product, storage writer, report and ticket nodes, so it must be
            // assigned before initializeStorage.
            this.storageReaderProvider = ProductAreaFilterFactory.create(this.rideStorageProvider = dagger.internal.SingleCheck.provider(VenueFilterFactory.create(storageModule)));
        }

        /**
         * The third pass reads the search settings, product list, resolver, storage reader and
         * ride storage assigned in initializeNetwork, and the date formatter and API service from
         * initializeCore.
         */
        private void initializeStorage(RideCreationModule appModule, GeocoderFactory networkModule,
                Module2 storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ServiceAreaCreatorActionModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            // The search section takes nine inputs. It later feeds the map state, map search and
            // map route nodes.
            this.searchProvider = dagger.internal.DoubleCheck.provider(SearchFactory.create(this.searchSettingsProvider, this.rideStoreProvider, this.selectedProductFlowProvider, this.productListProvider, this.selectedProductResolverProvider, this.saveSelectedProductActionProvider, this.productSelectionEventSenderProvider, this.storageReaderProvider, this.historySettingsProvider));
            // timeSourceProvider is assigned inline. It is reused by the order, time window,
            // schedule time, pickup time and bootstrap loader nodes.
            this.clockProvider = dagger.internal.SingleCheck.provider(TimePickerConfigFactoryFactory.create(this.timeSourceProvider = new TimeSourceProvider(timeModule)));
            this.routeProvider = dagger.internal.DoubleCheck.provider(RouteFactory.create(this.rideStoreProvider, this.clockProvider));
            // rideRequestProvider is a SingleCheck node over the API service, assigned inline. It
            // is shared by this mapper and the product section.
            this.rideRequestMapperProvider = InquireRideInteractorFactory.create(this.rideRequestProvider = dagger.internal.SingleCheck.provider(RideInquiryRepositoryFactory.create(this.apiServiceProvider)));
            this.orderProvider = dagger.internal.DoubleCheck.provider(OrderFactory.create(this.rideStoreProvider, this.dateFormatterProvider, this.timeSourceProvider, this.rideRequestMapperProvider, this.marketingConsentStreamProvider));
            this.modelProvider = dagger.internal.DoubleCheck.provider(ModelFactory.create(this.rideStoreProvider, this.rideStorageProvider));
            // locationCallbackHolderProvider is assigned inline. Its adapter builds a new location
            // flow object on each get, and the cached receipt section is its only consumer.
            this.receiptProvider = dagger.internal.DoubleCheck.provider(ReceiptFactory.create(this.rideStoreProvider, this.locationCallbackHolderProvider = new LocationCallbackHolderProvider(locationComponent)));
            // The user profile cache combines the shared cache, the user profile repository
            // adapter assigned inline and the IO dispatcher.
            this.userProfileCacheProvider = RideOptionsProviderFactory.create(this.cacheProvider, this.userProfileRepositoryProvider = new UserProfileRepositoryProvider(notificationModule), this.appScopeProvider);
            this.timeWindowProvider = dagger.internal.SingleCheck.provider(BookingStateResolverFactory.create(this.timeSourceProvider));
            this.storageWriterProvider = AreaPointFinderFactory.create(this.rideStorageProvider);
            // Module.create() is called inline as the third input, so it is not kept in any field.
            // The product section takes nine inputs in total.
            this.productProvider = dagger.internal.DoubleCheck.provider(ProductFactory.create(this.rideRequestProvider, this.rideStorageProvider, Module.create(), this.userProfileCacheProvider, this.timeWindowProvider, this.storageWriterProvider, this.marketingConsentStreamProvider, this.historySettingsProvider, this.ioSchedulerProvider));
            // The secure store is built from the same preferencesProvider as the store in
            // initializeCore, but through a separately cached node. The tracker state and tracker
            // settings both read it.
            this.trackerStateProvider = ReminderEligibilityFactory.create(this.trackerPreferencesProvider = dagger.internal.DoubleCheck.provider(SecurePreferenceStoreProvider.create(appModule, this.preferencesProvider)));
            this.trackerSettingsProvider = ReminderDismissActionFactory.create(this.trackerPreferencesProvider);
            this.trackerProvider = dagger.internal.DoubleCheck.provider(TrackerFactory.create(this.rideStoreProvider, this.trackerStateProvider, this.trackerSettingsProvider, this.clientSettingsProvider, this.eventLoggerProvider));
            // Going by the code, this adapter returns the payment component's result handler,
            // typed as PaymentSubmitter.
            this.formatMoneyActionProvider = new FormatMoneyActionProvider(paymentComponent);
            this.apiSessionProvider = EldeZoServiceFactory.create(this.apiServiceProvider);
            this.scheduleTimeProvider = CountdownCalculatorFactory.create(this.timeSourceProvider);
            // The payment summary section takes eight inputs. notifierProvider is assigned inline
            // as the last one.
            this.paymentSummaryProvider = dagger.internal.DoubleCheck.provider(EightProviderFactory.create(this.rideStoreProvider, this.historySettingsProvider, this.formatMoneyActionProvider, this.apiSessionProvider, this.dateFormatterProvider, this.scheduleTimeProvider, this.subscriptionSettingsProvider, this.notifierProvider = new NotifierProvider(notifierComponent)));
            // retryPolicyProvider returns the payment flow navigator. It must be set here because
            // the cart and the payment retry nodes read it in initializeServices.
            this.retryPolicyProvider = new RetryPolicyProvider(paymentComponent);
        }

        /**
         * The fourth pass adds the remaining sections, the 21-member section set and the sheet
         * content models. It depends on fields from all three earlier passes, including
         * retryPolicyProvider and timeSourceProvider.
         */
        private void initializeServices(RideCreationModule appModule, GeocoderFactory networkModule,
                Module2 storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ServiceAreaCreatorActionModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            this.cartProvider = dagger.internal.DoubleCheck.provider(CartFactory.create(this.rideStoreProvider, this.addressFormatterProvider, this.retryPolicyProvider, this.dateFormatterProvider));
            // rangeFormatterProvider is assigned inline and used only here. The pickup time
            // section takes five inputs.
            this.pickupTimeProvider = dagger.internal.DoubleCheck.provider(FiveProviderFactory.create(this.rideStoreProvider, this.timeSourceProvider, this.dateFormatterProvider, this.rangeFormatterProvider = new RangeFormatterProvider(timeModule), this.addressFormatterProvider));
            // activityApiProvider is assigned inline from the API service, and the activity
            // section pairs it with the history settings.
            this.activityProvider = dagger.internal.DoubleCheck.provider(ActivityFactory.create(this.activityApiProvider = RideCancellerFactory.create(this.apiServiceProvider), this.historySettingsProvider));
            this.productApiProvider = PointOfInterestRepositoryFactory.create(this.apiServiceProvider, this.selectedProductFlowProvider);
            // productSyncProvider is assigned inline. The report section combines ride storage,
            // the product API, this sync node and the ride store.
            this.reportProvider = dagger.internal.DoubleCheck.provider(ReportFactory.create(this.rideStorageProvider, this.productApiProvider, this.productSyncProvider = StationLoaderFactory.create(this.selectedProductFlowProvider, this.apiServiceProvider), this.rideStoreProvider));
            // rideObserverProvider is assigned inline, and the processor section is its only
            // consumer.
            this.processorProvider = dagger.internal.DoubleCheck.provider(ProcessorFactory.create(this.rideObserverProvider = new RideObserverProvider(rideDependencies)));
            this.bootstrapRepositoryProvider = new BootstrapRepositoryProvider(bootstrapProvider);
            // The bootstrap loader and the background component adapter are both assigned inline.
            // They combine with the time source into the profile section, which is the last member
            // of the section set.
            this.profileProvider = dagger.internal.DoubleCheck.provider(ProfileFactory.create(this.bootstrapLoaderProvider = BootstrapNotifierFactory.create(this.bootstrapRepositoryProvider, this.backgroundComponentProvider = new BackgroundComponentProvider(backgroundModule), this.timeSourceProvider), this.marketingConsentStreamProvider));
            // Set of the 21 section providers handed to the screen view model.
            this.sectionSetProvider = dagger.internal.SetFactory.builder(21, 0).addProvider(this.marketingConsentProvider).addProvider(this.rideOptionsProvider).addProvider(this.passengerProvider).addProvider(this.stopProvider).addProvider(this.scheduleProvider).addProvider(this.currencyProvider).addProvider(this.sharedProvider).addProvider(this.searchProvider).addProvider(this.routeProvider).addProvider(this.orderProvider).addProvider(this.modelProvider).addProvider(this.receiptProvider).addProvider(this.productProvider).addProvider(this.trackerProvider).addProvider(this.paymentSummaryProvider).addProvider(this.cartProvider).addProvider(this.pickupTimeProvider).addProvider(this.activityProvider).addProvider(this.reportProvider).addProvider(this.processorProvider).addProvider(this.profileProvider).build();
            // mapStateProvider is cached over the search section. The sheet model wrapped around
            // it is not cached here, and the same holds for the sheet models on the following
            // lines.
            this.mapStateSheetProvider = ProductContentModelFactory.create(this.mapStateProvider = dagger.internal.DoubleCheck.provider(MapStateFactory.create(this.searchProvider)));
            this.routeSheetProvider = MapContentModelFactory.create(this.routeProvider);
            this.orderSheetProvider = TripContentModelFactory.create(this.orderProvider);
            // The title and content nodes both combine the resource module with the model section.
            // The next line wraps the model section alone.
            this.modelSheetTitleProvider = DepartureLocationSelectionStateFactory.create(resourceModule, this.modelProvider);
            this.modelSheetContentProvider = ArrivalLocationSelectionStateFactory.create(resourceModule, this.modelProvider);
            this.modelSheetProvider = StationPickerContentModelFactory.create(this.modelProvider);
            this.rideOptionsSheetProvider = BookingOptionsContentModelFactory.create(this.rideOptionsProvider);
            this.cartSheetProvider = PanelContentModelFactory.create(this.cartProvider);
            // The payment retry node is cached over the ride store and the payment flow navigator.
            // The map node in initializeUi takes it.
            this.paymentRetryProvider = dagger.internal.DoubleCheck.provider(TwoProviderFactory.create(this.rideStoreProvider, this.retryPolicyProvider));
        }

        /**
         * The last pass builds the map, flow change, bottom sheet, search, route and screen nodes.
         * It needs the sheet providers and section nodes from initializeServices and the section
         * set.
         */
        private void initializeUi(RideCreationModule appModule, GeocoderFactory networkModule,
                Module2 storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ServiceAreaCreatorActionModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            // mapProvider is cached over payment summary, payment retry, pickup time and activity.
            // The sheet model wrapped around it is the tenth and last input of the flow change
            // node.
            this.mapSheetProvider = BookingContentModelFactory.create(this.mapProvider = dagger.internal.DoubleCheck.provider(MapFactory.create(this.paymentSummaryProvider, this.paymentRetryProvider, this.pickupTimeProvider, this.activityProvider)));
            // flowChangeProvider takes the ride store plus nine sheet providers and is assigned
            // inline. The map controller wraps it, and both are cached.
            this.mapControllerProvider = dagger.internal.DoubleCheck.provider(MapControllerFactory.create(this.flowChangeProvider = dagger.internal.DoubleCheck.provider(FlowChangeFactory.create(this.rideStoreProvider, this.mapStateSheetProvider, this.routeSheetProvider, this.orderSheetProvider, this.modelSheetTitleProvider, this.modelSheetContentProvider, this.modelSheetProvider, this.rideOptionsSheetProvider, this.cartSheetProvider, this.mapSheetProvider))));
            this.historyProvider = dagger.internal.DoubleCheck.provider(HistoryFactory.create(this.historySettingsProvider));
            this.subscriptionProvider = dagger.internal.DoubleCheck.provider(SubscriptionFactory.create(this.subscriptionSettingsProvider));
            // The bottom sheet view model takes eleven inputs. clientProvider, cached over the
            // client settings, is assigned inline as the last one.
            this.bottomSheetViewModelProvider = dagger.internal.DoubleCheck.provider(BottomSheetViewModelFactory.create(this.historyProvider, this.subscriptionProvider, this.sharedProvider, this.currencyProvider, this.currencyProvider, this.routeProvider, this.orderProvider, this.modelProvider, this.paymentOptionsProvider, this.trackerProvider, this.clientProvider = dagger.internal.DoubleCheck.provider(ClientFactory.create(this.clientSettingsProvider))));
            // defaultSchedulerProvider is assigned inline, and the ticket section is its only
            // consumer.
            this.ticketProvider = dagger.internal.DoubleCheck.provider(TicketFactory.create(this.rideStoreProvider, this.rideStorageProvider, this.addressFormatterProvider, this.defaultSchedulerProvider = new DefaultSchedulerProvider(appDependencies)));
            // shortcutSourceProvider comes from the preferences module created by default in
            // build, and the shortcut section pairs it with the ride store.
            this.shortcutProvider = dagger.internal.DoubleCheck.provider(ShortcutFactory.create(this.rideStoreProvider, this.shortcutSourceProvider = ProvideServiceAreaCreatorActionFactory.create(preferencesModule)));
            // Map search combines six cached nodes, four of which also sit in the section set.
            // DoubleCheck means these share instances with the set.
            this.mapSearchProvider = dagger.internal.DoubleCheck.provider(MapSearchFactory.create(this.stopProvider, this.ticketProvider, this.shortcutProvider, this.receiptProvider, this.reportProvider, this.searchProvider));
            this.lockControllerProvider = new LockControllerProvider(lockComponent);
            // notificationReaderProvider holds MarketingConsentStreamProvider, so the notification
            // section gets the marketing facade's consent stream along with the lock controller.
            this.notificationProvider = dagger.internal.DoubleCheck.provider(NotificationFactory.create(this.rideStoreProvider, this.lockControllerProvider, this.notificationReaderProvider = new MarketingConsentStreamProvider(marketingFacade)));
            this.tipProvider = dagger.internal.DoubleCheck.provider(TipFactory.create(this.rideStoreProvider));
            this.mapRouteProvider = dagger.internal.DoubleCheck.provider(MapRouteFactory.create(this.notificationProvider, this.scheduleProvider, this.currencyProvider, this.currencyProvider, this.tipProvider, this.searchProvider));
            // This root node takes the ride store, the event logger, the section set from
            // initializeServices, the map controller, the bottom sheet view model, map search and
            // map route. All of them must already be assigned, which is why it is the last line of
            // the last pass.
            this.screenViewModelProvider = dagger.internal.DoubleCheck.provider(ScreenViewModelFactory.create(this.rideStoreProvider, this.eventLoggerProvider, this.sectionSetProvider, this.mapControllerProvider, this.bottomSheetViewModelProvider, this.mapSearchProvider, this.mapRouteProvider));
        }

        /**
         * Each call returns the same cached view model. The cast is needed because the field is a
         * raw provider. The adapters call their component getters only inside get, so a null from
         * one of those getters surfaces as a NullPointerException when that node is first
         * requested, not during build.
         */
        @Override
        public ScreenViewModel getResult() {
            return (ScreenViewModel) this.screenViewModelProvider.get();
        }

        /**
         * The five passes must run in this order because each pass reads provider fields as values
         * when it calls a factory. For example, if initializeNetwork ran before initializeCore,
         * PaymentOptionsFactory would receive a null rideStoreProvider. Every pass receives the
         * full argument list, but each uses only part of it.
         */
        private AppComponentImpl(RideCreationModule appModule, GeocoderFactory networkModule,
                Module2 storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ServiceAreaCreatorActionModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            this.initializeCore(appModule, networkModule, storageModule, cacheModule, resourceModule, preferencesModule, rideDependencies, sessionModule, appDependencies, lockComponent, paymentComponent, analyticsModule, notificationCenter, locationComponent, marketingFacade, appConfig, notifierComponent, notificationModule, apiComponent, bootstrapProvider, timeModule, addressFormatterLocator, backgroundModule);
            this.initializeNetwork(appModule, networkModule, storageModule, cacheModule, resourceModule, preferencesModule, rideDependencies, sessionModule, appDependencies, lockComponent, paymentComponent, analyticsModule, notificationCenter, locationComponent, marketingFacade, appConfig, notifierComponent, notificationModule, apiComponent, bootstrapProvider, timeModule, addressFormatterLocator, backgroundModule);
            this.initializeStorage(appModule, networkModule, storageModule, cacheModule, resourceModule, preferencesModule, rideDependencies, sessionModule, appDependencies, lockComponent, paymentComponent, analyticsModule, notificationCenter, locationComponent, marketingFacade, appConfig, notifierComponent, notificationModule, apiComponent, bootstrapProvider, timeModule, addressFormatterLocator, backgroundModule);
            this.initializeServices(appModule, networkModule, storageModule, cacheModule, resourceModule, preferencesModule, rideDependencies, sessionModule, appDependencies, lockComponent, paymentComponent, analyticsModule, notificationCenter, locationComponent, marketingFacade, appConfig, notifierComponent, notificationModule, apiComponent, bootstrapProvider, timeModule, addressFormatterLocator, backgroundModule);
            this.initializeUi(appModule, networkModule, storageModule, cacheModule, resourceModule, preferencesModule, rideDependencies, sessionModule, appDependencies, lockComponent, paymentComponent, analyticsModule, notificationCenter, locationComponent, marketingFacade, appConfig, notifierComponent, notificationModule, apiComponent, bootstrapProvider, timeModule, addressFormatterLocator, backgroundModule);
        }

        /**
         * Going by its get method, this adapter returns the location component's permission
         * action. Nothing is cached, so each get asks the component again, and
         * checkNotNullFromComponent throws NullPointerException on a null result.
         */
        private static final class LocationTrackerProvider implements dagger.internal.Provider {
            private final LocationComponent locationComponent;

            LocationTrackerProvider(LocationComponent locationComponent) {
                this.locationComponent = locationComponent;
            }

            @Override
            public GetLocationPermissionAction get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.locationComponent.getLocationPermissionAction());
            }
        }

        /**
         * Returns the marketing facade's consent stream on every get. It is stored in the
         * notificationReaderProvider field.
         */
        private static final class MarketingConsentStreamProvider implements dagger.internal.Provider {
            private final MarketingFacade marketingFacade;

            MarketingConsentStreamProvider(MarketingFacade marketingFacade) {
                this.marketingFacade = marketingFacade;
            }

            @Override
            public MarketingConsentStream get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.marketingFacade.getConsentStream());
            }
        }

        /**
         * Each get fetches the API service from the API component again. Caching is left to the
         * nodes built on top of it, such as the SingleCheck ride request node.
         */
        private static final class ApiServiceProvider implements dagger.internal.Provider {
            private final ApiComponent apiComponent;

            ApiServiceProvider(ApiComponent apiComponent) {
                this.apiComponent = apiComponent;
            }

            @Override
            public ApiService get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.apiComponent.getApiService());
            }
        }

        /**
         * This adapter supplies the Application only to the cache store factory, whose DoubleCheck
         * wrapper calls it at most once.
         */
        private static final class ApplicationProvider implements dagger.internal.Provider {
            private final AppDependencies appDependencies;

            ApplicationProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public Application get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.appDependencies.getApplication());
            }
        }

        /**
         * get returns the IO dispatcher from kotlinx Dispatchers for every call, independent of
         * the stored dependencies. It has no null check because the value comes from the library.
         */
        private static final class AppScopeProvider implements dagger.internal.Provider {
            private final AppDependencies appDependencies;

            AppScopeProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public CoroutineDispatcher get() {
                return kotlinx.coroutines.Dispatchers.getIO();
            }
        }

        /**
         * Calls the time module's getTimeFormatter. The result is typed as DateFormatter and is
         * used by four sections and the ride date formatter.
         */
        private static final class DateFormatterProvider implements dagger.internal.Provider {
            private final TimeModule timeModule;

            DateFormatterProvider(TimeModule timeModule) {
                this.timeModule = timeModule;
            }

            @Override
            public DateFormatter get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.timeModule.getTimeFormatter());
            }
        }

        /**
         * Going by the code, this adapter returns the payment component's order repository, typed
         * as GetPaymentMethodTypesAction.
         */
        private static final class GetPaymentMethodTypesActionProvider implements dagger.internal.Provider {
            private final PaymentComponent paymentComponent;

            GetPaymentMethodTypesActionProvider(PaymentComponent paymentComponent) {
                this.paymentComponent = paymentComponent;
            }

            @Override
            public GetPaymentMethodTypesAction get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.paymentComponent.getOrderRepository());
            }
        }

        /**
         * Returns the payment component's retry policy getter result, typed as PaymentsLoader, as
         * the second input of payment selection.
         */
        private static final class FindPreferredPaymentMethodActionProvider implements dagger.internal.Provider {
            private final PaymentComponent paymentComponent;

            FindPreferredPaymentMethodActionProvider(PaymentComponent paymentComponent) {
                this.paymentComponent = paymentComponent;
            }

            @Override
            public PaymentsLoader get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.paymentComponent.getRetryPolicy());
            }
        }

        /**
         * Returns the payment component's currency provider getter result, typed as
         * FindPreferredPaymentMethodAction, as the third input of payment selection.
         */
        private static final class ResultHandlerProvider implements dagger.internal.Provider {
            private final PaymentComponent paymentComponent;

            ResultHandlerProvider(PaymentComponent paymentComponent) {
                this.paymentComponent = paymentComponent;
            }

            @Override
            public FindPreferredPaymentMethodAction get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.paymentComponent.getCurrencyProvider());
            }
        }

        /**
         * This nested class has the same simple name as the imported flow provider type. Inside
         * this component it shadows that import, which is why a later get method names the
         * imported type in full.
         */
        private static final class SelectedProductFlowProvider implements dagger.internal.Provider {
            private final SessionModule sessionModule;

            SelectedProductFlowProvider(SessionModule sessionModule) {
                this.sessionModule = sessionModule;
            }

            @Override
            public SelectedProductAction get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.sessionModule.getSelectedProductAction());
            }
        }

        /**
         * Supplies SharedPreferences to both preference store nodes. Each get calls
         * appDependencies again.
         */
        private static final class PreferencesProvider implements dagger.internal.Provider {
            private final AppDependencies appDependencies;

            PreferencesProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public SharedPreferences get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.appDependencies.getPreferences());
            }
        }

        /**
         * The context is fetched fresh on each get and feeds only the geocoder node.
         */
        private static final class ContextProvider implements dagger.internal.Provider {
            private final AppDependencies appDependencies;

            ContextProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public Context get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.appDependencies.getContext());
            }
        }

        /**
         * Gives the geocoder node the configured locale, and throws NullPointerException if the
         * config returns none.
         */
        private static final class LocaleProvider implements dagger.internal.Provider {
            private final AppConfig appConfig;

            LocaleProvider(AppConfig appConfig) {
                this.appConfig = appConfig;
            }

            @Override
            public Locale get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.appConfig.getLocale());
            }
        }

        /**
         * Supplies the address formatter to the resolver and to three sections, asking the locator
         * again each time.
         */
        private static final class AddressFormatterProvider implements dagger.internal.Provider {
            private final AddressFormatterLocator addressFormatterLocator;

            AddressFormatterProvider(AddressFormatterLocator addressFormatterLocator) {
                this.addressFormatterLocator = addressFormatterLocator;
            }

            @Override
            public AddressFormatter get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.addressFormatterLocator.getAddressFormatter());
            }
        }

        /**
         * Although the getter is named as a dispatcher, its result is typed as an RxJava
         * Scheduler. Only the address resolver uses it.
         */
        private static final class MainSchedulerProvider implements dagger.internal.Provider {
            private final AppDependencies appDependencies;

            MainSchedulerProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public Scheduler get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.appDependencies.getMainDispatcher());
            }
        }

        /**
         * Supplies the IO Scheduler to the passenger and product sections.
         */
        private static final class IoSchedulerProvider implements dagger.internal.Provider {
            private final AppDependencies appDependencies;

            IoSchedulerProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public Scheduler get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.appDependencies.getIoDispatcher());
            }
        }

        /**
         * Going by its get method, this adapter returns the location component's
         * getTrackerProvider result, typed as RequestLocationPermissionAction, for the schedule
         * section.
         */
        private static final class GetLocationPermissionActionProvider implements dagger.internal.Provider {
            private final LocationComponent locationComponent;

            GetLocationPermissionActionProvider(LocationComponent locationComponent) {
                this.locationComponent = locationComponent;
            }

            @Override
            public RequestLocationPermissionAction get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.locationComponent.getTrackerProvider());
            }
        }

        /**
         * Wraps the analytics module's getAllProducts. The product list and the selected product
         * resolver share this adapter.
         */
        private static final class GetAllProductsActionProvider implements dagger.internal.Provider {
            private final AnalyticsModule analyticsModule;

            GetAllProductsActionProvider(AnalyticsModule analyticsModule) {
                this.analyticsModule = analyticsModule;
            }

            @Override
            public GetAllProductsAction get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.analyticsModule.getAllProducts());
            }
        }

        /**
         * Returns the session module's save action, the second input of the selected product
         * resolver.
         */
        private static final class SelectedProductActionProvider implements dagger.internal.Provider {
            private final SessionModule sessionModule;

            SelectedProductActionProvider(SessionModule sessionModule) {
                this.sessionModule = sessionModule;
            }

            @Override
            public SaveSelectedProductAction get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.sessionModule.getSaveSelectedProductAction());
            }
        }

        /**
         * The return type is written in full because the nested SelectedProductFlowProvider class
         * shadows the imported name inside this component.
         */
        private static final class SaveSelectedProductActionProvider implements dagger.internal.Provider {
            private final SessionModule sessionModule;

            SaveSelectedProductActionProvider(SessionModule sessionModule) {
                this.sessionModule = sessionModule;
            }

            @Override
            public app.product.selection.SelectedProductFlowProvider get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.sessionModule.getSelectedProductFlowProvider());
            }
        }

        /**
         * Supplies product selection events from the session module to the search section only.
         */
        private static final class ProductSelectionEventSenderProvider implements dagger.internal.Provider {
            private final SessionModule sessionModule;

            ProductSelectionEventSenderProvider(SessionModule sessionModule) {
                this.sessionModule = sessionModule;
            }

            @Override
            public ProductSelectionEventSender get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.sessionModule.getProductSelectionEvents());
            }
        }

        /**
         * Supplies the time module's time provider to five nodes, with no caching at this level.
         */
        private static final class TimeSourceProvider implements dagger.internal.Provider {
            private final TimeModule timeModule;

            TimeSourceProvider(TimeModule timeModule) {
                this.timeModule = timeModule;
            }

            @Override
            public TimeSource get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.timeModule.getTimeProvider());
            }
        }

        /**
         * This is the one adapter that builds a new object per get and applies no null check. It
         * combines the permission action and the location tracker, both read fresh from the
         * location component on each call.
         */
        private static final class LocationCallbackHolderProvider implements dagger.internal.Provider {
            private final LocationComponent locationComponent;

            LocationCallbackHolderProvider(LocationComponent locationComponent) {
                this.locationComponent = locationComponent;
            }

            @Override
            public LocationFlowSource get() {
                return new LocationFlowProvider(this.locationComponent.getLocationPermissionAction(), this.locationComponent.getLocationTracker());
            }
        }

        /**
         * Returns the notification module's user profile repository for the user profile cache
         * node.
         */
        private static final class UserProfileRepositoryProvider implements dagger.internal.Provider {
            private final NotificationModule notificationModule;

            UserProfileRepositoryProvider(NotificationModule notificationModule) {
                this.notificationModule = notificationModule;
            }

            @Override
            public UserProfileRepository get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.notificationModule.getUserProfileRepository());
            }
        }

        /**
         * Returns the payment component's result handler, typed as PaymentSubmitter, for the
         * payment summary section.
         */
        private static final class FormatMoneyActionProvider implements dagger.internal.Provider {
            private final PaymentComponent paymentComponent;

            FormatMoneyActionProvider(PaymentComponent paymentComponent) {
                this.paymentComponent = paymentComponent;
            }

            @Override
            public PaymentSubmitter get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.paymentComponent.getResultHandler());
            }
        }

        /**
         * The return type is fully qualified because the simple name ApiService already refers to
         * the imported app.api type in this file.
         */
        private static final class NotifierProvider implements dagger.internal.Provider {
            private final NotifierComponent notifierComponent;

            NotifierProvider(NotifierComponent notifierComponent) {
                this.notifierComponent = notifierComponent;
            }

            @Override
            public ride.notifications.ApiService get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.notifierComponent.getNotifier());
            }
        }

        /**
         * Returns the payment component's flow navigator, typed as FormatMoneyAction, for the cart
         * and payment retry nodes.
         */
        private static final class RetryPolicyProvider implements dagger.internal.Provider {
            private final PaymentComponent paymentComponent;

            RetryPolicyProvider(PaymentComponent paymentComponent) {
                this.paymentComponent = paymentComponent;
            }

            @Override
            public FormatMoneyAction get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.paymentComponent.getPaymentFlowNavigator());
            }
        }

        /**
         * Supplies the range formatter only to the pickup time section.
         */
        private static final class RangeFormatterProvider implements dagger.internal.Provider {
            private final TimeModule timeModule;

            RangeFormatterProvider(TimeModule timeModule) {
                this.timeModule = timeModule;
            }

            @Override
            public RangeFormatter get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.timeModule.getRangeFormatter());
            }
        }

        /**
         * Returns the ride observer registry from the ride dependencies, the single input of the
         * processor section.
         */
        private static final class RideObserverProvider implements dagger.internal.Provider {
            private final RideDependencies rideDependencies;

            RideObserverProvider(RideDependencies rideDependencies) {
                this.rideDependencies = rideDependencies;
            }

            @Override
            public RideObserver get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.rideDependencies.getRideObserverRegistry());
            }
        }

        /**
         * Calls the bootstrap provider's getRepository2 and feeds the result to the bootstrap
         * loader.
         */
        private static final class BootstrapRepositoryProvider implements dagger.internal.Provider {
            private final BootstrapProvider bootstrapProvider;

            BootstrapRepositoryProvider(BootstrapProvider bootstrapProvider) {
                this.bootstrapProvider = bootstrapProvider;
            }

            @Override
            public BootstrapRepository get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.bootstrapProvider.getRepository2());
            }
        }

        /**
         * The result type is the app's own NotificationManager from the imported app.notification
         * package. It is an input of the bootstrap loader.
         */
        private static final class BackgroundComponentProvider implements dagger.internal.Provider {
            private final BackgroundModule backgroundModule;

            BackgroundComponentProvider(BackgroundModule backgroundModule) {
                this.backgroundModule = backgroundModule;
            }

            @Override
            public NotificationManager get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.backgroundModule.getBackgroundComponent());
            }
        }

        /**
         * Supplies the default Scheduler only to the ticket section.
         */
        private static final class DefaultSchedulerProvider implements dagger.internal.Provider {
            private final AppDependencies appDependencies;

            DefaultSchedulerProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public Scheduler get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.appDependencies.getDefaultDispatcher());
            }
        }

        /**
         * Returns the lock component's controller for the notification section, failing with
         * NullPointerException if the component returns null.
         */
        private static final class LockControllerProvider implements dagger.internal.Provider {
            private final LockComponent lockComponent;

            LockControllerProvider(LockComponent lockComponent) {
                this.lockComponent = lockComponent;
            }

            @Override
            public LockController get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.lockComponent.getLockController());
            }
        }

        /**
         * Returns the notification center's reader. It is stored in the
         * marketingConsentStreamProvider field and feeds the order, product and profile sections.
         */
        private static final class NotificationReaderProvider implements dagger.internal.Provider {
            private final NotificationCenter notificationCenter;

            NotificationReaderProvider(NotificationCenter notificationCenter) {
                this.notificationCenter = notificationCenter;
            }

            @Override
            public NotificationReader get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.notificationCenter.getNotificationReader());
            }
        }
    }
}
