package app.di5;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import address.AddressFormatter;
import address.AddressFormatterLocator;
import analytics.AnalyticsModule;
import analytics.GetAllProductsAction;
import api.ApiComponent;
import async.AppScope;
import background.BackgroundComponent;
import background.BackgroundModule;
import booking.ActivityApiFactory;
import booking.AddressResolverFactory;
import booking.ApiSessionFactory;
import booking.BootstrapLoaderFactory;
import booking.CachedRideRepositoryFactory;
import booking.ClockFactory;
import booking.DefaultProductFilterFactory;
import booking.PaymentSelectionFactory;
import booking.PreferenceReaderFactory;
import booking.ProductApiFactory;
import booking.ProductListFactory;
import booking.ProductSyncFactory;
import booking.RideApiFactory;
import booking.RideDateFormatterFactory;
import booking.RideRequestFactory;
import booking.RideRequestMapperFactory;
import booking.RideStorageFactory;
import booking.ScheduleTimeFactory;
import booking.SelectedProductResolverFactory;
import booking.SelectedProductSourceFactory;
import booking.ShortcutModule;
import booking.ShortcutModuleFactory;
import booking.StorageModule;
import booking.StorageReaderFactory;
import booking.StorageWriterFactory;
import booking.TimeWindowFactory;
import booking.TrackerSettingsFactory;
import booking.TrackerStateFactory;
import booking.UserProfileCacheFactory;
import app.bootstrap.BootstrapProvider;
import app.bootstrap.BootstrapRepository;
import bottomsheet.CartSheetFactory;
import app.offers.bottomsheet.LocationSelectionFactory;
import bottomsheet.MapSheetFactory;
import bottomsheet.MapStateSheetFactory;
import bottomsheet.ModelSheetContentFactory;
import bottomsheet.ModelSheetFactory;
import bottomsheet.ModelSheetTitleFactory;
import bottomsheet.OrderSheetFactory;
import bottomsheet.RideOptionsSheetFactory;
import bottomsheet.RouteSheetFactory;
import cache.CacheFactory;
import cache.CacheModule;
import cache.CacheStoreFactory;
import app.config.AppConfig;
import app.format.DateFormatter;
import app.format.RangeFormatter;
import app.format.TimeModule;
import app.format.TimeSource;
import location.LocationComponent;
import locationdata.GetLocationPermissionAction;
import locationdata.LocationCallbackHolder;
import locationdata.LocationTracker;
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
import network.ApiService;
import notifications.NotificationModule;
import notifier.Notifier;
import notifier.NotifierComponent;
import app.ride.observer.RideDependencies;
import app.ride.observer.RideObserver;
import app.payment2.FindPreferredPaymentMethodAction;
import payment.FormatMoneyAction;
import app.payment2.GetPaymentMethodTypesAction;
import app.payment2.PaymentComponent;
import payment.ResultHandler;
import payment.RetryPolicy;
import scheduling.Scheduler;
import sections.ActivityFactory;
import sections.CartFactory;
import location2.ClientFactory;
import sections.CurrencyFactory;
import sections.FlowChangeFactory;
import sections.HistoryFactory;
import sections.MarketingConsentFactory;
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
import selection.SelectedProductFlow;
import session.SessionModule;
import app.startup.AppDependencies;
import summary.PaymentRetryFactory;
import summary.PaymentSummaryFactory;
import summary.PickupTimeFactory;
import app.ticket.NotificationCenter;
import app.ticket.NotificationReader;
import userprofile.UserProfileRepository;

/**
 * Hand-written dependency graph that turns the builder's modules into one ScreenViewModel; only
 * the builder and the AppComponentImpl it returns are reachable from outside.
 */
public abstract class DaggerAppComponent {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the modules and components the graph needs. Every setter stores its argument and
     * returns this, so calls can be chained in any order; nothing is built until build() runs.
     */
    public static final class Builder {
        /**
         * appModule has a setter but no default in build(), unlike the five fields after it.
         */
        private RideCreationModule appModule;
        /**
         * networkModule, storageModule, cacheModule, resourceModule and preferencesModule have no
         * setter in this builder, so build() always fills them with new default instances.
         */
        private GeocoderFactory networkModule;
        private StorageModule storageModule;
        private CacheModule cacheModule;
        private LocationSelectionFactory resourceModule;
        private ShortcutModule preferencesModule;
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

        public Builder setAddressFormatterLocator(AddressFormatterLocator module) {
            this.addressFormatterLocator = wg.i_2.b(module);
            return this;
        }

        public Builder setAppConfig(AppConfig module) {
            this.appConfig = wg.i_2.b(module);
            return this;
        }

        public Builder setAppDependencies(AppDependencies module) {
            this.appDependencies = wg.i_2.b(module);
            return this;
        }

        public Builder setBootstrapProvider(BootstrapProvider module) {
            this.bootstrapProvider = wg.i_2.b(module);
            return this;
        }

        /**
         * Fills in the modules that have no setter, then hands every field to AppComponentImpl in
         * the constructor's exact parameter order. Each call to build() creates a new graph, so
         * objects from two separate builds are never shared.
         */
        public ResultSource build() {
            // appModule is checked before the defaults are created and gets no fallback, so a
            // builder without setAppModule never reaches the graph.
            wg.i_2.a(this.appModule, RideCreationModule.class);
            // Modules with default constructors are created when not supplied.
            if (this.networkModule == null) {
                this.networkModule = new GeocoderFactory();
            }
            if (this.storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (this.cacheModule == null) {
                this.cacheModule = new CacheModule();
            }
            if (this.resourceModule == null) {
                this.resourceModule = new LocationSelectionFactory();
            }
            if (this.preferencesModule == null) {
                this.preferencesModule = new ShortcutModule();
            }
            // The eighteen modules below have no defaults and are checked one by one, in the same
            // order as the constructor's parameters.
            wg.i_2.a(this.rideDependencies, RideDependencies.class);
            wg.i_2.a(this.sessionModule, SessionModule.class);
            wg.i_2.a(this.appDependencies, AppDependencies.class);
            wg.i_2.a(this.lockComponent, LockComponent.class);
            wg.i_2.a(this.paymentComponent, PaymentComponent.class);
            wg.i_2.a(this.analyticsModule, AnalyticsModule.class);
            wg.i_2.a(this.notificationCenter, NotificationCenter.class);
            wg.i_2.a(this.locationComponent, LocationComponent.class);
            wg.i_2.a(this.marketingFacade, MarketingFacade.class);
            wg.i_2.a(this.appConfig, AppConfig.class);
            wg.i_2.a(this.notifierComponent, NotifierComponent.class);
            wg.i_2.a(this.notificationModule, NotificationModule.class);
            wg.i_2.a(this.apiComponent, ApiComponent.class);
            wg.i_2.a(this.bootstrapProvider, BootstrapProvider.class);
            wg.i_2.a(this.timeModule, TimeModule.class);
            wg.i_2.a(this.addressFormatterLocator, AddressFormatterLocator.class);
            wg.i_2.a(this.backgroundModule, BackgroundModule.class);
            // The argument order must match the AppComponentImpl constructor exactly. Several
            // parameters share a type (for example the five default modules), so a swap here could
            // still compile.
            return new AppComponentImpl(this.appModule, this.networkModule, this.storageModule, this.cacheModule,
                    this.resourceModule, this.preferencesModule, this.rideDependencies, this.sessionModule,
                    this.appDependencies, this.lockComponent, this.paymentComponent, this.analyticsModule,
                    this.notificationCenter, this.locationComponent, this.marketingFacade, this.appConfig,
                    this.notifierComponent, this.notificationModule, this.apiComponent, this.bootstrapProvider,
                    this.timeModule, this.addressFormatterLocator, this.backgroundModule);
        }

        public Builder setTimeModule(TimeModule module) {
            this.timeModule = wg.i_2.b(module);
            return this;
        }

        public Builder setLockComponent(LockComponent module) {
            this.lockComponent = wg.i_2.b(module);
            return this;
        }

        public Builder setBackgroundModule(BackgroundModule module) {
            this.backgroundModule = wg.i_2.b(module);
            return this;
        }

        public Builder setApiComponent(ApiComponent module) {
            this.apiComponent = wg.i_2.b(module);
            return this;
        }

        public Builder setAppModule(RideCreationModule module) {
            this.appModule = wg.i_2.b(module);
            return this;
        }

        public Builder setLocationComponent(LocationComponent module) {
            this.locationComponent = wg.i_2.b(module);
            return this;
        }

        public Builder setNotificationCenter(NotificationCenter module) {
            this.notificationCenter = wg.i_2.b(module);
            return this;
        }

        public Builder setMarketingFacade(MarketingFacade module) {
            this.marketingFacade = wg.i_2.b(module);
            return this;
        }

        public Builder setPaymentComponent(PaymentComponent module) {
            this.paymentComponent = wg.i_2.b(module);
            return this;
        }

        public Builder setAnalyticsModule(AnalyticsModule module) {
            this.analyticsModule = wg.i_2.b(module);
            return this;
        }

        public Builder setSessionModule(SessionModule module) {
            this.sessionModule = wg.i_2.b(module);
            return this;
        }

        public Builder setRideDependencies(RideDependencies module) {
            this.rideDependencies = wg.i_2.b(module);
            return this;
        }

        public Builder setNotifierComponent(NotifierComponent module) {
            this.notifierComponent = wg.i_2.b(module);
            return this;
        }

        public Builder setNotificationModule(NotificationModule module) {
            this.notificationModule = wg.i_2.b(module);
            return this;
        }

        private Builder() {
        }
    }

    /**
     * Wiring is split across five initialize methods. Each one reads provider fields assigned by
     * the methods before it, so the constructor must call them in that order.
     */
    private static final class AppComponentImpl implements ResultSource {
        private wg.j_2 locationTrackerProvider;
        private wg.j_2 rideStoreProvider;
        private wg.j_2 eventLoggerProvider;
        private wg.j_2 marketingConsentStreamProvider;
        private wg.j_2 marketingConsentProvider;
        private wg.j_2 apiServiceProvider;
        private wg.j_2 rideApiProvider;
        private wg.j_2 applicationProvider;
        private wg.j_2 cacheStoreProvider;
        private wg.j_2 cacheProvider;
        private wg.j_2 appScopeProvider;
        private wg.j_2 cachedRideRepositoryProvider;
        private wg.j_2 dateFormatterProvider;
        private wg.j_2 rideDateFormatterProvider;
        private wg.j_2 subscriptionSettingsProvider;
        private wg.j_2 historySettingsProvider;
        private wg.j_2 getPaymentMethodTypesActionProvider;
        private wg.j_2 findPreferredPaymentMethodActionProvider;
        private wg.j_2 resultHandlerProvider;
        private wg.j_2 selectedProductFlowProvider;
        private wg.j_2 selectedProductSourceProvider;
        private wg.j_2 preferencesProvider;
        private wg.j_2 preferenceStorageProvider;
        private wg.j_2 paymentSelectionProvider;
        private wg.j_2 preferenceReaderProvider;
        private wg.j_2 clientSettingsProvider;
        private wg.j_2 paymentOptionsProvider;
        private wg.j_2 rideOptionsProvider;
        private wg.j_2 contextProvider;
        private wg.j_2 localeProvider;
        private wg.j_2 geocoderProvider;
        private wg.j_2 addressFormatterProvider;
        private wg.j_2 mainSchedulerProvider;
        private wg.j_2 addressResolverProvider;
        private wg.j_2 ioSchedulerProvider;
        private wg.j_2 passengerProvider;
        private wg.j_2 stopProvider;
        private wg.j_2 getLocationPermissionActionProvider;
        private wg.j_2 scheduleProvider;
        private wg.j_2 currencyProvider;
        private wg.j_2 sharedProvider;
        private wg.j_2 searchSettingsProvider;
        private wg.j_2 getAllProductsActionProvider;
        private wg.j_2 productListProvider;
        private wg.j_2 selectedProductActionProvider;
        private wg.j_2 selectedProductResolverProvider;
        private wg.j_2 saveSelectedProductActionProvider;
        private wg.j_2 productSelectionEventSenderProvider;
        private wg.j_2 rideStorageProvider;
        private wg.j_2 storageReaderProvider;
        private wg.j_2 searchProvider;
        private wg.j_2 timeSourceProvider;
        private wg.j_2 clockProvider;
        private wg.j_2 routeProvider;
        private wg.j_2 rideRequestProvider;
        private wg.j_2 rideRequestMapperProvider;
        private wg.j_2 orderProvider;
        private wg.j_2 modelProvider;
        private wg.j_2 locationCallbackHolderProvider;
        private wg.j_2 receiptProvider;
        private wg.j_2 userProfileRepositoryProvider;
        private wg.j_2 userProfileCacheProvider;
        private wg.j_2 timeWindowProvider;
        private wg.j_2 storageWriterProvider;
        private wg.j_2 productProvider;
        private wg.j_2 trackerPreferencesProvider;
        private wg.j_2 trackerStateProvider;
        private wg.j_2 trackerSettingsProvider;
        private wg.j_2 trackerProvider;
        private wg.j_2 formatMoneyActionProvider;
        private wg.j_2 apiSessionProvider;
        private wg.j_2 scheduleTimeProvider;
        private wg.j_2 notifierProvider;
        private wg.j_2 paymentSummaryProvider;
        private wg.j_2 retryPolicyProvider;
        private wg.j_2 cartProvider;
        private wg.j_2 rangeFormatterProvider;
        private wg.j_2 pickupTimeProvider;
        private wg.j_2 activityApiProvider;
        private wg.j_2 activityProvider;
        private wg.j_2 productApiProvider;
        private wg.j_2 productSyncProvider;
        private wg.j_2 reportProvider;
        private wg.j_2 rideObserverProvider;
        private wg.j_2 processorProvider;
        private wg.j_2 bootstrapRepositoryProvider;
        private wg.j_2 backgroundComponentProvider;
        private wg.j_2 bootstrapLoaderProvider;
        private wg.j_2 profileProvider;
        private wg.j_2 sectionSetProvider;
        private wg.j_2 mapStateProvider;
        private wg.j_2 mapStateSheetProvider;
        private wg.j_2 routeSheetProvider;
        private wg.j_2 orderSheetProvider;
        private wg.j_2 modelSheetTitleProvider;
        private wg.j_2 modelSheetContentProvider;
        private wg.j_2 modelSheetProvider;
        private wg.j_2 rideOptionsSheetProvider;
        private wg.j_2 cartSheetProvider;
        private wg.j_2 paymentRetryProvider;
        private wg.j_2 mapProvider;
        private wg.j_2 mapSheetProvider;
        private wg.j_2 flowChangeProvider;
        private wg.j_2 mapControllerProvider;
        private wg.j_2 historyProvider;
        private wg.j_2 subscriptionProvider;
        private wg.j_2 clientProvider;
        private wg.j_2 bottomSheetViewModelProvider;
        private wg.j_2 defaultSchedulerProvider;
        private wg.j_2 ticketProvider;
        private wg.j_2 shortcutSourceProvider;
        private wg.j_2 shortcutProvider;
        private wg.j_2 mapSearchProvider;
        private wg.j_2 lockControllerProvider;
        private wg.j_2 notificationReaderProvider;
        private wg.j_2 notificationProvider;
        private wg.j_2 tipProvider;
        private wg.j_2 mapRouteProvider;
        private wg.j_2 screenViewModelProvider;
        /**
         * Holds a reference to this instance. No code in this file reads it.
         */
        private final AppComponentImpl self = this;

        /**
         * The first stage. It sets the ride store, event logger, marketing consent, cache, date
         * formatting, payment selection and preference readers that every later stage uses.
         */
        private void initializeCore(RideCreationModule appModule, GeocoderFactory networkModule,
                StorageModule storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ShortcutModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            // locationTrackerProvider is assigned inside this argument. initializeNetwork later
            // reads the same field for ScheduleFactory, so this line must run first.
            this.rideStoreProvider = wg.d_2.c(ProvideRideStoreFactory.create(appModule, this.locationTrackerProvider = new LocationTrackerProvider(locationComponent)));
            this.eventLoggerProvider = wg.d_2.c(ProvideEventLoggerFactory.create(appModule));
            // marketingConsentStreamProvider is first assigned here. OrderFactory, ProductFactory
            // and ProfileFactory in later stages reuse it.
            this.marketingConsentProvider = wg.d_2.c(MarketingConsentFactory.create(this.marketingConsentStreamProvider = new MarketingConsentStreamProvider(marketingFacade)));
            this.rideApiProvider = RideApiFactory.create(this.apiServiceProvider = new ApiServiceProvider(apiComponent));
            // applicationProvider and cacheStoreProvider are created inline, so cacheProvider is
            // the only handle to this chain that later code keeps. userProfileCacheProvider and
            // cachedRideRepositoryProvider both build on it.
            this.cacheProvider = CacheFactory.create(cacheModule,
                    this.cacheStoreProvider = wg.d_2.c(CacheStoreFactory.create(cacheModule,
                            this.applicationProvider = new ApplicationProvider(appDependencies))));
            // One AppScopeProvider is shared by the ride cache and the user profile cache.
            this.appScopeProvider = new AppScopeProvider(appDependencies);
            this.cachedRideRepositoryProvider = CachedRideRepositoryFactory.create(this.cacheProvider, this.appScopeProvider);
            // dateFormatterProvider is assigned inside this call. Order, payment summary, cart and
            // pickup-time factories use it later.
            this.rideDateFormatterProvider = RideDateFormatterFactory.create(this.dateFormatterProvider = new DateFormatterProvider(timeModule));
            this.subscriptionSettingsProvider = wg.d_2.c(ProvideSubscriptionSettingsFactory.create(appModule));
            this.historySettingsProvider = wg.d_2.c(ProvideHistorySettingsFactory.create(appModule));
            this.getPaymentMethodTypesActionProvider = new GetPaymentMethodTypesActionProvider(paymentComponent);
            this.findPreferredPaymentMethodActionProvider = new FindPreferredPaymentMethodActionProvider(paymentComponent);
            this.resultHandlerProvider = new ResultHandlerProvider(paymentComponent);
            // selectedProductFlowProvider is assigned inline here. Search, ProductApi and
            // ProductSync in later stages read the same field.
            this.selectedProductSourceProvider = SelectedProductSourceFactory.create(this.selectedProductFlowProvider = new SelectedProductFlowProvider(sessionModule));
            // preferencesProvider is assigned inline here. The tracker preferences in
            // initializeStorage also build on it.
            this.preferenceStorageProvider = wg.d_2.c(ProvidePreferenceStorageFactory.create(appModule, this.preferencesProvider = new PreferencesProvider(appDependencies)));
            // Depends on every provider set above it in this method. Moving this line earlier
            // would pass null fields.
            this.paymentSelectionProvider = PaymentSelectionFactory.create(this.getPaymentMethodTypesActionProvider, this.findPreferredPaymentMethodActionProvider, this.resultHandlerProvider, this.selectedProductSourceProvider, this.preferenceStorageProvider);
            this.preferenceReaderProvider = PreferenceReaderFactory.create(this.preferenceStorageProvider);
        }

        /**
         * The second stage. It reads rideStoreProvider, paymentSelectionProvider,
         * preferenceReaderProvider and the settings providers from initializeCore, so it must run
         * after it.
         */
        private void initializeNetwork(RideCreationModule appModule, GeocoderFactory networkModule,
                StorageModule storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ShortcutModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            this.clientSettingsProvider = wg.d_2.c(ProvideClientSettingsFactory.create(appModule));
            // clientSettingsProvider must be assigned on the line above. The tracker and client
            // factories later reuse it.
            this.paymentOptionsProvider = wg.d_2.c(PaymentOptionsFactory.create(this.rideStoreProvider, this.paymentSelectionProvider, this.selectedProductSourceProvider, this.preferenceReaderProvider, this.subscriptionSettingsProvider, this.clientSettingsProvider, this.eventLoggerProvider));
            // This needs paymentOptionsProvider from the previous line, so the two lines cannot be
            // swapped.
            this.rideOptionsProvider = wg.d_2.c(RideOptionsFactory.create(this.rideStoreProvider, this.rideApiProvider, this.cachedRideRepositoryProvider, this.rideDateFormatterProvider, this.subscriptionSettingsProvider, this.historySettingsProvider, this.paymentOptionsProvider));
            this.contextProvider = new ContextProvider(appDependencies);
            this.localeProvider = new LocaleProvider(appConfig);
            // The geocoder takes the locale from AppConfig and the context from AppDependencies.
            // It is built from the networkModule default created in build().
            this.geocoderProvider = wg.m_2.a(GeocoderProvider.create(networkModule, this.contextProvider, this.localeProvider));
            this.addressFormatterProvider = new AddressFormatterProvider(addressFormatterLocator);
            this.mainSchedulerProvider = new MainSchedulerProvider(appDependencies);
            // The resolver gets the main scheduler. The passenger section on the next lines gets
            // the IO scheduler, so both are created here.
            this.addressResolverProvider = wg.m_2.a(AddressResolverFactory.create(this.geocoderProvider, this.addressFormatterProvider, this.mainSchedulerProvider));
            this.ioSchedulerProvider = new IoSchedulerProvider(appDependencies);
            this.passengerProvider = wg.d_2.c(PassengerFactory.create(this.addressResolverProvider, this.ioSchedulerProvider));
            this.stopProvider = wg.d_2.c(StopFactory.create(this.rideStoreProvider));
            // getLocationPermissionActionProvider is assigned inline. It also depends on
            // locationTrackerProvider, which initializeCore assigns.
            this.scheduleProvider = wg.d_2.c(ScheduleFactory.create(this.rideStoreProvider, this.locationTrackerProvider, this.getLocationPermissionActionProvider = new GetLocationPermissionActionProvider(locationComponent), this.historySettingsProvider));
            this.currencyProvider = wg.d_2.c(CurrencyFactory.create(this.rideStoreProvider));
            this.sharedProvider = wg.d_2.c(SharedFactory.create());
            this.searchSettingsProvider = wg.d_2.c(ProvideSearchSettingsFactory.create(appModule));
            // getAllProductsActionProvider is assigned inline. The next line reuses it, so product
            // list and resolver read from the same analytics module.
            this.productListProvider = ProductListFactory.create(this.getAllProductsActionProvider = new GetAllProductsActionProvider(analyticsModule));
            // selectedProductActionProvider is assigned inline as the resolver's second input.
            this.selectedProductResolverProvider = SelectedProductResolverFactory.create(this.getAllProductsActionProvider, this.selectedProductActionProvider = new SelectedProductActionProvider(sessionModule));
            this.saveSelectedProductActionProvider = new SaveSelectedProductActionProvider(sessionModule);
            this.productSelectionEventSenderProvider = new ProductSelectionEventSenderProvider(sessionModule);
            // rideStorageProvider is assigned inside this line. Model, product, storage writer,
            // report and ticket providers in later stages all depend on it.
            this.storageReaderProvider = StorageReaderFactory.create(this.rideStorageProvider = wg.m_2.a(RideStorageFactory.create(storageModule)));
        }

        /**
         * The third stage. Search needs product and storage providers from initializeNetwork; the
         * rest builds time, order, product, tracker and payment summary wiring.
         */
        private void initializeStorage(RideCreationModule appModule, GeocoderFactory networkModule,
                StorageModule storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ShortcutModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            // This uses nine providers, all assigned in earlier stages. Search also feeds the map
            // state, the map search and the map route.
            this.searchProvider = wg.d_2.c(SearchFactory.create(this.searchSettingsProvider, this.rideStoreProvider, this.selectedProductFlowProvider, this.productListProvider, this.selectedProductResolverProvider, this.saveSelectedProductActionProvider, this.productSelectionEventSenderProvider, this.storageReaderProvider, this.historySettingsProvider));
            // timeSourceProvider is assigned inline here. Route, order, time window, schedule
            // time, pickup time and the bootstrap loader all use it.
            this.clockProvider = wg.m_2.a(ClockFactory.create(this.timeSourceProvider = new TimeSourceProvider(timeModule)));
            this.routeProvider = wg.d_2.c(RouteFactory.create(this.rideStoreProvider, this.clockProvider));
            // rideRequestProvider is assigned inline. ProductFactory below uses it directly, and
            // this mapper wraps it for the order section.
            this.rideRequestMapperProvider = RideRequestMapperFactory.create(this.rideRequestProvider = wg.m_2.a(RideRequestFactory.create(this.apiServiceProvider)));
            this.orderProvider = wg.d_2.c(OrderFactory.create(this.rideStoreProvider, this.dateFormatterProvider, this.timeSourceProvider, this.rideRequestMapperProvider, this.marketingConsentStreamProvider));
            this.modelProvider = wg.d_2.c(ModelFactory.create(this.rideStoreProvider, this.rideStorageProvider));
            this.receiptProvider = wg.d_2.c(ReceiptFactory.create(this.rideStoreProvider, this.locationCallbackHolderProvider = new LocationCallbackHolderProvider(locationComponent)));
            // userProfileRepositoryProvider comes from notificationModule, not from a profile
            // module. It shares cacheProvider and appScopeProvider with the cached ride
            // repository.
            this.userProfileCacheProvider = UserProfileCacheFactory.create(this.cacheProvider, this.userProfileRepositoryProvider = new UserProfileRepositoryProvider(notificationModule), this.appScopeProvider);
            this.timeWindowProvider = wg.m_2.a(TimeWindowFactory.create(this.timeSourceProvider));
            this.storageWriterProvider = StorageWriterFactory.create(this.rideStorageProvider);
            // DefaultProductFilterFactory is created fresh here rather than kept in a field,
            // because no other factory uses it.
            this.productProvider = wg.d_2.c(ProductFactory.create(this.rideRequestProvider, this.rideStorageProvider, DefaultProductFilterFactory.create(), this.userProfileCacheProvider, this.timeWindowProvider, this.storageWriterProvider, this.marketingConsentStreamProvider, this.historySettingsProvider, this.ioSchedulerProvider));
            // trackerPreferencesProvider is assigned inline. Both the tracker state and the
            // tracker settings on the next line read from it.
            this.trackerStateProvider = TrackerStateFactory.create(this.trackerPreferencesProvider = wg.d_2.c(ProvideTrackerPreferencesFactory.create(appModule, this.preferencesProvider)));
            this.trackerSettingsProvider = TrackerSettingsFactory.create(this.trackerPreferencesProvider);
            this.trackerProvider = wg.d_2.c(TrackerFactory.create(this.rideStoreProvider, this.trackerStateProvider, this.trackerSettingsProvider, this.clientSettingsProvider, this.eventLoggerProvider));
            this.formatMoneyActionProvider = new FormatMoneyActionProvider(paymentComponent);
            this.apiSessionProvider = ApiSessionFactory.create(this.apiServiceProvider);
            this.scheduleTimeProvider = ScheduleTimeFactory.create(this.timeSourceProvider);
            // notifierProvider is assigned inline as the last argument. It is not read anywhere
            // else.
            this.paymentSummaryProvider = wg.d_2.c(PaymentSummaryFactory.create(this.rideStoreProvider, this.historySettingsProvider, this.formatMoneyActionProvider, this.apiSessionProvider, this.dateFormatterProvider, this.scheduleTimeProvider, this.subscriptionSettingsProvider, this.notifierProvider = new NotifierProvider(notifierComponent)));
            // retryPolicyProvider is set here but first read by CartFactory in initializeServices.
            this.retryPolicyProvider = new RetryPolicyProvider(paymentComponent);
        }

        /**
         * The fourth stage. It builds the remaining sections, the 21-entry section set, and the
         * sheet factories that initializeUi combines.
         */
        private void initializeServices(RideCreationModule appModule, GeocoderFactory networkModule,
                StorageModule storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ShortcutModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            this.cartProvider = wg.d_2.c(CartFactory.create(this.rideStoreProvider, this.addressFormatterProvider, this.retryPolicyProvider, this.dateFormatterProvider));
            // rangeFormatterProvider is assigned inline. Only the pickup-time section uses it.
            this.pickupTimeProvider = wg.d_2.c(PickupTimeFactory.create(this.rideStoreProvider, this.timeSourceProvider, this.dateFormatterProvider, this.rangeFormatterProvider = new RangeFormatterProvider(timeModule), this.addressFormatterProvider));
            // activityApiProvider is assigned inline from the shared API service.
            this.activityProvider = wg.d_2.c(ActivityFactory.create(this.activityApiProvider = ActivityApiFactory.create(this.apiServiceProvider), this.historySettingsProvider));
            this.productApiProvider = ProductApiFactory.create(this.apiServiceProvider, this.selectedProductFlowProvider);
            // productSyncProvider is assigned inline. The report section combines local ride
            // storage, the product API and the sync.
            this.reportProvider = wg.d_2.c(ReportFactory.create(this.rideStorageProvider, this.productApiProvider, this.productSyncProvider = ProductSyncFactory.create(this.selectedProductFlowProvider, this.apiServiceProvider), this.rideStoreProvider));
            this.processorProvider = wg.d_2.c(ProcessorFactory.create(this.rideObserverProvider = new RideObserverProvider(rideDependencies)));
            this.bootstrapRepositoryProvider = new BootstrapRepositoryProvider(bootstrapProvider);
            // backgroundComponentProvider and bootstrapLoaderProvider are assigned inline. The
            // loader also reads timeSourceProvider from initializeStorage.
            this.profileProvider = wg.d_2.c(ProfileFactory.create(this.bootstrapLoaderProvider = BootstrapLoaderFactory.create(this.bootstrapRepositoryProvider, this.backgroundComponentProvider = new BackgroundComponentProvider(backgroundModule), this.timeSourceProvider), this.marketingConsentStreamProvider));
            // Set of the 21 section providers handed to the screen view model.
            this.sectionSetProvider = wg.l_2.a(21, 0).a(this.marketingConsentProvider).a(this.rideOptionsProvider).a(this.passengerProvider).a(this.stopProvider).a(this.scheduleProvider).a(this.currencyProvider).a(this.sharedProvider).a(this.searchProvider).a(this.routeProvider).a(this.orderProvider).a(this.modelProvider).a(this.receiptProvider).a(this.productProvider).a(this.trackerProvider).a(this.paymentSummaryProvider).a(this.cartProvider).a(this.pickupTimeProvider).a(this.activityProvider).a(this.reportProvider).a(this.processorProvider).a(this.profileProvider).b();
            // mapStateProvider is assigned inline from the search section, so searchProvider must
            // already exist.
            this.mapStateSheetProvider = MapStateSheetFactory.create(this.mapStateProvider = wg.d_2.c(MapStateFactory.create(this.searchProvider)));
            this.routeSheetProvider = RouteSheetFactory.create(this.routeProvider);
            this.orderSheetProvider = OrderSheetFactory.create(this.orderProvider);
            // The title and content factories get resourceModule, which always comes from the
            // default in build().
            this.modelSheetTitleProvider = ModelSheetTitleFactory.create(resourceModule, this.modelProvider);
            this.modelSheetContentProvider = ModelSheetContentFactory.create(resourceModule, this.modelProvider);
            this.modelSheetProvider = ModelSheetFactory.create(this.modelProvider);
            this.rideOptionsSheetProvider = RideOptionsSheetFactory.create(this.rideOptionsProvider);
            this.cartSheetProvider = CartSheetFactory.create(this.cartProvider);
            // paymentRetryProvider is assigned here and first read by MapFactory in initializeUi.
            this.paymentRetryProvider = wg.d_2.c(PaymentRetryFactory.create(this.rideStoreProvider, this.retryPolicyProvider));
        }

        /**
         * The last stage. It assembles the map, bottom sheet, search, route and notification
         * wiring, and finally the screen view model that reads nearly every earlier field.
         */
        private void initializeUi(RideCreationModule appModule, GeocoderFactory networkModule,
                StorageModule storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ShortcutModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
                AppDependencies appDependencies, LockComponent lockComponent, PaymentComponent paymentComponent,
                AnalyticsModule analyticsModule, NotificationCenter notificationCenter,
                LocationComponent locationComponent, MarketingFacade marketingFacade, AppConfig appConfig,
                NotifierComponent notifierComponent, NotificationModule notificationModule, ApiComponent apiComponent,
                BootstrapProvider bootstrapProvider, TimeModule timeModule,
                AddressFormatterLocator addressFormatterLocator, BackgroundModule backgroundModule) {
            // mapProvider is assigned inline. It needs paymentSummary, paymentRetry, pickupTime
            // and activity from the two previous stages.
            this.mapSheetProvider = MapSheetFactory.create(this.mapProvider = wg.d_2.c(MapFactory.create(this.paymentSummaryProvider, this.paymentRetryProvider, this.pickupTimeProvider, this.activityProvider)));
            // flowChangeProvider is assigned inline and gathers every sheet factory built in
            // initializeServices plus mapSheetProvider from the line above.
            this.mapControllerProvider = wg.d_2.c(MapControllerFactory.create(this.flowChangeProvider = wg.d_2.c(FlowChangeFactory.create(this.rideStoreProvider, this.mapStateSheetProvider, this.routeSheetProvider, this.orderSheetProvider, this.modelSheetTitleProvider, this.modelSheetContentProvider, this.modelSheetProvider, this.rideOptionsSheetProvider, this.cartSheetProvider, this.mapSheetProvider))));
            this.historyProvider = wg.d_2.c(HistoryFactory.create(this.historySettingsProvider));
            this.subscriptionProvider = wg.d_2.c(SubscriptionFactory.create(this.subscriptionSettingsProvider));
            // clientProvider is assigned inline as the final argument.
            this.bottomSheetViewModelProvider = wg.d_2.c(BottomSheetViewModelFactory.create(this.historyProvider, this.subscriptionProvider, this.sharedProvider, this.currencyProvider, this.currencyProvider, this.routeProvider, this.orderProvider, this.modelProvider, this.paymentOptionsProvider, this.trackerProvider, this.clientProvider = wg.d_2.c(ClientFactory.create(this.clientSettingsProvider))));
            // defaultSchedulerProvider is assigned inline. Only the ticket section uses it.
            this.ticketProvider = wg.d_2.c(TicketFactory.create(this.rideStoreProvider, this.rideStorageProvider, this.addressFormatterProvider, this.defaultSchedulerProvider = new DefaultSchedulerProvider(appDependencies)));
            // shortcutSourceProvider comes from preferencesModule, which always comes from the
            // default in build().
            this.shortcutProvider = wg.d_2.c(ShortcutFactory.create(this.rideStoreProvider, this.shortcutSourceProvider = ShortcutModuleFactory.create(preferencesModule)));
            this.mapSearchProvider = wg.d_2.c(MapSearchFactory.create(this.stopProvider, this.ticketProvider, this.shortcutProvider, this.receiptProvider, this.reportProvider, this.searchProvider));
            this.lockControllerProvider = new LockControllerProvider(lockComponent);
            // lockControllerProvider must be set on the line above. notificationReaderProvider is
            // assigned inline.
            this.notificationProvider = wg.d_2.c(NotificationFactory.create(this.rideStoreProvider, this.lockControllerProvider, this.notificationReaderProvider = new NotificationReaderProvider(notificationCenter)));
            this.tipProvider = wg.d_2.c(TipFactory.create(this.rideStoreProvider));
            this.mapRouteProvider = wg.d_2.c(MapRouteFactory.create(this.notificationProvider, this.scheduleProvider, this.currencyProvider, this.currencyProvider, this.tipProvider, this.searchProvider));
            // This must stay the last assignment, because it reads the section set, map
            // controller, bottom sheet, map search and map route built above.
            this.screenViewModelProvider = wg.d_2.c(ScreenViewModelFactory.create(this.rideStoreProvider, this.eventLoggerProvider, this.sectionSetProvider, this.mapControllerProvider, this.bottomSheetViewModelProvider, this.mapSearchProvider, this.mapRouteProvider));
        }

        @Override
        public ScreenViewModel getResult() {
            return (ScreenViewModel) this.screenViewModelProvider.get();
        }

        /**
         * Runs the five stages in a fixed order. Each stage reads fields assigned by the ones
         * before it, so reordering them would hand null providers to factories.
         */
        private AppComponentImpl(RideCreationModule appModule, GeocoderFactory networkModule,
                StorageModule storageModule, CacheModule cacheModule, LocationSelectionFactory resourceModule,
                ShortcutModule preferencesModule, RideDependencies rideDependencies, SessionModule sessionModule,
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
         * Adapts a method on a supplied component into a provider. get() calls the component again
         * each time; this class does not keep the result. The adapter classes below follow the
         * same pattern.
         */
        private static final class LocationTrackerProvider implements wg.j_2 {
            private final LocationComponent locationComponent;

            LocationTrackerProvider(LocationComponent locationComponent) {
                this.locationComponent = locationComponent;
            }

            @Override
            public LocationTracker get() {
                return wg.i_2.d(this.locationComponent.getLocationTracker());
            }
        }

        private static final class MarketingConsentStreamProvider implements wg.j_2 {
            private final MarketingFacade marketingFacade;

            MarketingConsentStreamProvider(MarketingFacade marketingFacade) {
                this.marketingFacade = marketingFacade;
            }

            @Override
            public MarketingConsentStream get() {
                return wg.i_2.d(this.marketingFacade.getMarketingConsentStream());
            }
        }

        private static final class ApiServiceProvider implements wg.j_2 {
            private final ApiComponent apiComponent;

            ApiServiceProvider(ApiComponent apiComponent) {
                this.apiComponent = apiComponent;
            }

            @Override
            public ApiService get() {
                return wg.i_2.d(this.apiComponent.getApiService());
            }
        }

        private static final class ApplicationProvider implements wg.j_2 {
            private final AppDependencies appDependencies;

            ApplicationProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public Application get() {
                return wg.i_2.d(this.appDependencies.getApplication());
            }
        }

        private static final class AppScopeProvider implements wg.j_2 {
            private final AppDependencies appDependencies;

            AppScopeProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public AppScope get() {
                return wg.i_2.d(this.appDependencies.getAppScope());
            }
        }

        private static final class DateFormatterProvider implements wg.j_2 {
            private final TimeModule timeModule;

            DateFormatterProvider(TimeModule timeModule) {
                this.timeModule = timeModule;
            }

            @Override
            public DateFormatter get() {
                return wg.i_2.d(this.timeModule.getDateFormatter());
            }
        }

        private static final class GetPaymentMethodTypesActionProvider implements wg.j_2 {
            private final PaymentComponent paymentComponent;

            GetPaymentMethodTypesActionProvider(PaymentComponent paymentComponent) {
                this.paymentComponent = paymentComponent;
            }

            @Override
            public GetPaymentMethodTypesAction get() {
                return wg.i_2.d(this.paymentComponent.getPaymentMethodTypesAction());
            }
        }

        private static final class FindPreferredPaymentMethodActionProvider implements wg.j_2 {
            private final PaymentComponent paymentComponent;

            FindPreferredPaymentMethodActionProvider(PaymentComponent paymentComponent) {
                this.paymentComponent = paymentComponent;
            }

            @Override
            public FindPreferredPaymentMethodAction get() {
                return wg.i_2.d(this.paymentComponent.getFindPreferredPaymentMethodAction());
            }
        }

        private static final class ResultHandlerProvider implements wg.j_2 {
            private final PaymentComponent paymentComponent;

            ResultHandlerProvider(PaymentComponent paymentComponent) {
                this.paymentComponent = paymentComponent;
            }

            @Override
            public ResultHandler get() {
                return wg.i_2.d(this.paymentComponent.getResultHandler());
            }
        }

        private static final class SelectedProductFlowProvider implements wg.j_2 {
            private final SessionModule sessionModule;

            SelectedProductFlowProvider(SessionModule sessionModule) {
                this.sessionModule = sessionModule;
            }

            @Override
            public SelectedProductFlow get() {
                return wg.i_2.d(this.sessionModule.getSelectedProductFlow());
            }
        }

        /**
         * Supplies Android SharedPreferences from AppDependencies. The preference storage and the
         * tracker preferences are both built on this one provider.
         */
        private static final class PreferencesProvider implements wg.j_2 {
            private final AppDependencies appDependencies;

            PreferencesProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public SharedPreferences get() {
                return wg.i_2.d(this.appDependencies.getPreferences());
            }
        }

        private static final class ContextProvider implements wg.j_2 {
            private final AppDependencies appDependencies;

            ContextProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public Context get() {
                return wg.i_2.d(this.appDependencies.getContext());
            }
        }

        /**
         * The locale comes from AppConfig, not from the Context, so the geocoder follows the app's
         * configured locale.
         */
        private static final class LocaleProvider implements wg.j_2 {
            private final AppConfig appConfig;

            LocaleProvider(AppConfig appConfig) {
                this.appConfig = appConfig;
            }

            @Override
            public Locale get() {
                return wg.i_2.d(this.appConfig.getLocale());
            }
        }

        private static final class AddressFormatterProvider implements wg.j_2 {
            private final AddressFormatterLocator addressFormatterLocator;

            AddressFormatterProvider(AddressFormatterLocator addressFormatterLocator) {
                this.addressFormatterLocator = addressFormatterLocator;
            }

            @Override
            public AddressFormatter get() {
                return wg.i_2.d(this.addressFormatterLocator.getAddressFormatter());
            }
        }

        /**
         * AppDependencies exposes three separate schedulers: main, IO and default. Each has its
         * own adapter, and each goes to different consumers.
         */
        private static final class MainSchedulerProvider implements wg.j_2 {
            private final AppDependencies appDependencies;

            MainSchedulerProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public Scheduler get() {
                return wg.i_2.d(this.appDependencies.getMainScheduler());
            }
        }

        private static final class IoSchedulerProvider implements wg.j_2 {
            private final AppDependencies appDependencies;

            IoSchedulerProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public Scheduler get() {
                return wg.i_2.d(this.appDependencies.getIoScheduler());
            }
        }

        private static final class GetLocationPermissionActionProvider implements wg.j_2 {
            private final LocationComponent locationComponent;

            GetLocationPermissionActionProvider(LocationComponent locationComponent) {
                this.locationComponent = locationComponent;
            }

            @Override
            public GetLocationPermissionAction get() {
                return wg.i_2.d(this.locationComponent.getLocationPermissionAction());
            }
        }

        private static final class GetAllProductsActionProvider implements wg.j_2 {
            private final AnalyticsModule analyticsModule;

            GetAllProductsActionProvider(AnalyticsModule analyticsModule) {
                this.analyticsModule = analyticsModule;
            }

            @Override
            public GetAllProductsAction get() {
                return wg.i_2.d(this.analyticsModule.getAllProducts());
            }
        }

        private static final class SelectedProductActionProvider implements wg.j_2 {
            private final SessionModule sessionModule;

            SelectedProductActionProvider(SessionModule sessionModule) {
                this.sessionModule = sessionModule;
            }

            @Override
            public SelectedProductAction get() {
                return wg.i_2.d(this.sessionModule.getSelectedProductAction());
            }
        }

        private static final class SaveSelectedProductActionProvider implements wg.j_2 {
            private final SessionModule sessionModule;

            SaveSelectedProductActionProvider(SessionModule sessionModule) {
                this.sessionModule = sessionModule;
            }

            @Override
            public SaveSelectedProductAction get() {
                return wg.i_2.d(this.sessionModule.getSaveSelectedProductAction());
            }
        }

        private static final class ProductSelectionEventSenderProvider implements wg.j_2 {
            private final SessionModule sessionModule;

            ProductSelectionEventSenderProvider(SessionModule sessionModule) {
                this.sessionModule = sessionModule;
            }

            @Override
            public ProductSelectionEventSender get() {
                return wg.i_2.d(this.sessionModule.getProductSelectionEvents());
            }
        }

        private static final class TimeSourceProvider implements wg.j_2 {
            private final TimeModule timeModule;

            TimeSourceProvider(TimeModule timeModule) {
                this.timeModule = timeModule;
            }

            @Override
            public TimeSource get() {
                return wg.i_2.d(this.timeModule.getTimeSource());
            }
        }

        private static final class LocationCallbackHolderProvider implements wg.j_2 {
            private final LocationComponent locationComponent;

            LocationCallbackHolderProvider(LocationComponent locationComponent) {
                this.locationComponent = locationComponent;
            }

            @Override
            public LocationCallbackHolder get() {
                return wg.i_2.d(this.locationComponent.getLocationCallback());
            }
        }

        /**
         * The user profile repository is read from NotificationModule.
         */
        private static final class UserProfileRepositoryProvider implements wg.j_2 {
            private final NotificationModule notificationModule;

            UserProfileRepositoryProvider(NotificationModule notificationModule) {
                this.notificationModule = notificationModule;
            }

            @Override
            public UserProfileRepository get() {
                return wg.i_2.d(this.notificationModule.getUserProfileRepository());
            }
        }

        private static final class FormatMoneyActionProvider implements wg.j_2 {
            private final PaymentComponent paymentComponent;

            FormatMoneyActionProvider(PaymentComponent paymentComponent) {
                this.paymentComponent = paymentComponent;
            }

            @Override
            public FormatMoneyAction get() {
                return wg.i_2.d(this.paymentComponent.getFormatMoneyAction());
            }
        }

        private static final class NotifierProvider implements wg.j_2 {
            private final NotifierComponent notifierComponent;

            NotifierProvider(NotifierComponent notifierComponent) {
                this.notifierComponent = notifierComponent;
            }

            @Override
            public Notifier get() {
                return wg.i_2.d(this.notifierComponent.getNotifier());
            }
        }

        private static final class RetryPolicyProvider implements wg.j_2 {
            private final PaymentComponent paymentComponent;

            RetryPolicyProvider(PaymentComponent paymentComponent) {
                this.paymentComponent = paymentComponent;
            }

            @Override
            public RetryPolicy get() {
                return wg.i_2.d(this.paymentComponent.getRetryPolicy());
            }
        }

        private static final class RangeFormatterProvider implements wg.j_2 {
            private final TimeModule timeModule;

            RangeFormatterProvider(TimeModule timeModule) {
                this.timeModule = timeModule;
            }

            @Override
            public RangeFormatter get() {
                return wg.i_2.d(this.timeModule.getRangeFormatter());
            }
        }

        /**
         * Wraps RideDependencies. This is the only input to the processor section.
         */
        private static final class RideObserverProvider implements wg.j_2 {
            private final RideDependencies rideDependencies;

            RideObserverProvider(RideDependencies rideDependencies) {
                this.rideDependencies = rideDependencies;
            }

            @Override
            public RideObserver get() {
                return wg.i_2.d(this.rideDependencies.getRideObserver());
            }
        }

        private static final class BootstrapRepositoryProvider implements wg.j_2 {
            private final BootstrapProvider bootstrapProvider;

            BootstrapRepositoryProvider(BootstrapProvider bootstrapProvider) {
                this.bootstrapProvider = bootstrapProvider;
            }

            @Override
            public BootstrapRepository get() {
                return wg.i_2.d(this.bootstrapProvider.getBootstrapRepository());
            }
        }

        private static final class BackgroundComponentProvider implements wg.j_2 {
            private final BackgroundModule backgroundModule;

            BackgroundComponentProvider(BackgroundModule backgroundModule) {
                this.backgroundModule = backgroundModule;
            }

            @Override
            public BackgroundComponent get() {
                return wg.i_2.d(this.backgroundModule.getBackgroundComponent());
            }
        }

        private static final class DefaultSchedulerProvider implements wg.j_2 {
            private final AppDependencies appDependencies;

            DefaultSchedulerProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public Scheduler get() {
                return wg.i_2.d(this.appDependencies.getDefaultScheduler());
            }
        }

        private static final class LockControllerProvider implements wg.j_2 {
            private final LockComponent lockComponent;

            LockControllerProvider(LockComponent lockComponent) {
                this.lockComponent = lockComponent;
            }

            @Override
            public LockController get() {
                return wg.i_2.d(this.lockComponent.getLockController());
            }
        }

        private static final class NotificationReaderProvider implements wg.j_2 {
            private final NotificationCenter notificationCenter;

            NotificationReaderProvider(NotificationCenter notificationCenter) {
                this.notificationCenter = notificationCenter;
            }

            @Override
            public NotificationReader get() {
                return wg.i_2.d(this.notificationCenter.getNotificationReader());
            }
        }
    }
}
