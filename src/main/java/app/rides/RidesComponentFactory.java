/*
 * Wires the rides screen's dependencies by hand. The builder gathers ten dependency sources
 * through setters called in any order. build() rejects any source that was never set and passes
 * all ten to the component constructor. Each getViewModel() call assembles a RideBookingsViewModel
 * from a repository, a fetcher, a mapper, the resolved ride filter type, a booking formatter and
 * the time source. Every object the component constructs is new, so nothing is shared or cached
 * between calls.
 */
package app.rides;

import app.analytics.AnalyticsModule;

import api.client.ApiServiceProvider;

import address.AddressFormatter;
import address.AddressFormatterLocator;

import app.api.ApiService;
import app.bootstrap.BootstrapProvider;
import app.bootstrap.BootstrapRepository;
import app.estimate.ProductBookingFilter;
import app.estimate.RideBookingsFetcher;
import app.estimate.RideBookingsMapper;
import app.estimate.RideBookingsRemote;
import app.estimate.RideBookingsRepository;
import app.format.DateFormatter;
import app.format.TimeModule;
import app.format.TimeSource;
import app.payment2.FormatMoneyAction;
import app.payment2.FormatPaymentMethodAction;
import app.payment2.PaymentComponent;
import app.ride.current.CurrentRideSource;
import app.ride.current.SuspendAction;
import app.ride.observer.RideDependencies;
import app.startup.AppDependencies;

import dagger.internal.Preconditions;

public abstract class RidesComponentFactory {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent ridesModule;
        private AppDependencies repositoryModule;
        private BootstrapProvider apiModule;
        private RideDependencies dispatcherModule;
        private PaymentComponent ridesApi;
        private AnalyticsModule analyticsModule;
        private ApiServiceProvider preferencesModule;
        private CurrentRideSource databaseModule;
        private TimeModule locationModule;
        private AddressFormatterLocator appComponent;

        private Builder() {
        }

        /**
         * Takes the address formatter locator and stores it in appComponent, which build() checks
         * last and passes as the tenth constructor argument.
         */
        public Builder setRidesModule(AddressFormatterLocator module) {
            this.appComponent = (AddressFormatterLocator) Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Each setter rejects null through checkNotNull, throwing NullPointerException at the
         * call, and returns this so that calls can chain.
         */
        public Builder setRepositoryModule(AppDependencies module) {
            this.repositoryModule = (AppDependencies) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setApiModule(BootstrapProvider module) {
            this.apiModule = (BootstrapProvider) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setDispatcherModule(RideDependencies module) {
            this.dispatcherModule = (RideDependencies) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setRidesApi(PaymentComponent provider) {
            this.ridesApi = (PaymentComponent) Preconditions.checkNotNull(provider);
            return this;
        }

        public Builder setAnalyticsModule(AnalyticsModule module) {
            this.analyticsModule = (AnalyticsModule) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setPreferencesModule(ApiServiceProvider module) {
            this.preferencesModule = (ApiServiceProvider) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setDatabaseModule(CurrentRideSource module) {
            this.databaseModule = (CurrentRideSource) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setLocationModule(TimeModule module) {
            this.locationModule = (TimeModule) Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Stores the AppComponent in ridesModule; build() checks it first and passes it as the
         * first constructor argument.
         */
        public Builder setAppComponent(AppComponent c) {
            this.ridesModule = (AppComponent) Preconditions.checkNotNull(c);
            return this;
        }

        /**
         * The checks run in this order, and the first unset dependency throws
         * IllegalStateException naming its class. A later missing dependency is reported only once
         * the earlier ones are set.
         */
        public RidesComponent build() {
            Preconditions.checkBuilderRequirement(ridesModule, AppComponent.class);
            Preconditions.checkBuilderRequirement(repositoryModule, AppDependencies.class);
            Preconditions.checkBuilderRequirement(apiModule, BootstrapProvider.class);
            Preconditions.checkBuilderRequirement(dispatcherModule, RideDependencies.class);
            Preconditions.checkBuilderRequirement(ridesApi, PaymentComponent.class);
            Preconditions.checkBuilderRequirement(analyticsModule, AnalyticsModule.class);
            Preconditions.checkBuilderRequirement(preferencesModule, ApiServiceProvider.class);
            Preconditions.checkBuilderRequirement(databaseModule, CurrentRideSource.class);
            Preconditions.checkBuilderRequirement(locationModule, TimeModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AddressFormatterLocator.class);
            // The argument order must match the RidesComponentImpl constructor, with the
            // AppComponent first and the address formatter locator last.
            return new RidesComponentImpl(ridesModule, repositoryModule, apiModule, dispatcherModule, ridesApi, analyticsModule, preferencesModule, databaseModule, locationModule, appComponent);
        }
    }

    /**
     * Keeps the dependency sources, each assigned once in the constructor, and builds new objects
     * from them on demand.
     */
    private static final class RidesComponentImpl implements RidesComponent {
        private final RidesComponentImpl self;
        private final ApiServiceProvider preferencesModule;
        private final BootstrapProvider apiComponent;
        private final CurrentRideSource databaseModule;
        private final AppComponent appComponent;
        private final TimeModule locationModule;
        private final AddressFormatterLocator ridesModule;
        private final PaymentComponent ridesApi;

        private RidesComponentImpl(AppComponent componentArg, AppDependencies repoArg, BootstrapProvider apiArg, RideDependencies dispArg, PaymentComponent apiProvArg, AnalyticsModule analyticsArg, ApiServiceProvider prefsArg, CurrentRideSource dbArg, TimeModule locArg, AddressFormatterLocator provArg) {
            this.self = this;
            // The field names follow the constructor parameters, not the builder fields. Here
            // preferencesModule is the api service provider and ridesModule is the address
            // formatter locator.
            this.preferencesModule = prefsArg;
            this.apiComponent = apiArg;
            this.databaseModule = dbArg;
            this.appComponent = componentArg;
            this.locationModule = locArg;
            this.ridesModule = provArg;
            this.ridesApi = apiProvArg;
        }

        @Override
        public RidesViewModel getViewModel() {
            // Returns a new view model on every call.
            return buildViewModel();
        }

        private RideBookingsViewModel buildViewModel() {
            // The arguments are a new repository, a new fetcher, a new mapper, the filter type
            // resolved from appComponent, a new formatter and the time source from locationModule.
            // The fetcher builds its own separate repository. Any provider that returns null here
            // throws NullPointerException.
            return new RideBookingsViewModel(createRideRepository(), createRideUseCase(), createRideMapper(), RideComponentResolver.resolveComponent(this.appComponent), createRideViewState(), (TimeSource) Preconditions.checkNotNullFromComponent(this.locationModule.getTimeProvider()));
        }

        private RideBookingsMapper createRideMapper() {
            // Each mapper gets its own new ProductBookingFilter.
            return new RideBookingsMapper(new ProductBookingFilter());
        }

        private RideBookingsRemote createRideRemote() {
            // Pairs the api service with the bootstrap repository, and checks both providers for
            // null.
            return new RideBookingsRemote((ApiService) Preconditions.checkNotNullFromComponent(this.preferencesModule.getService()), (BootstrapRepository) Preconditions.checkNotNullFromComponent(this.apiComponent.getBootstrapRepository()));
        }

        private RideBookingsRepository createRideRepository() {
            // The repository takes the api service, the bootstrap repository, the active ride
            // fetcher from databaseModule and its own new ProductBookingFilter.
            return new RideBookingsRepository((ApiService) Preconditions.checkNotNullFromComponent(this.preferencesModule.getService()), (BootstrapRepository) Preconditions.checkNotNullFromComponent(this.apiComponent.getBootstrapRepository()), (SuspendAction) Preconditions.checkNotNullFromComponent(this.databaseModule.activeRideFetcher()), new ProductBookingFilter());
        }

        private RideBookingsFetcher createRideUseCase() {
            // The fetcher receives a fresh repository and a fresh remote plus the active ride
            // fetcher. As a result, activeRideFetcher() is called twice per fetcher: once here and
            // once inside createRideRepository.
            return new RideBookingsFetcher(createRideRepository(), createRideRemote(), (SuspendAction) Preconditions.checkNotNullFromComponent(this.databaseModule.activeRideFetcher()));
        }

        private RideBookingFormatter createRideViewState() {
            // The formatter takes the time formatter, the address formatter and two values from
            // ridesApi. The fourth argument is whatever getPaymentFlowNavigator() returns, cast to
            // FormatMoneyAction.
            return new RideBookingFormatter((DateFormatter) Preconditions.checkNotNullFromComponent(this.locationModule.getTimeFormatter()), (AddressFormatter) Preconditions.checkNotNullFromComponent(this.ridesModule.getAddressFormatter()), (FormatPaymentMethodAction) Preconditions.checkNotNullFromComponent(this.ridesApi.getFormatPaymentMethodAction()), (FormatMoneyAction) Preconditions.checkNotNullFromComponent(this.ridesApi.getPaymentFlowNavigator()));
        }
    }
}
