/*
 * Assembles the navigation drawer's view model by hand from nine externally supplied providers.
 * The Builder collects each provider through a null-checked setter. build() verifies that all nine
 * were set and hands them to ViewModelProviderImpl, whose private factory methods pull
 * dependencies from the providers and construct the object graph. Nothing is cached, so every
 * getMainViewModel call builds a fresh graph.
 */
package drawer;

import app.payment2.PaymentOptionsLoader;
import app.payment2.PaymentComponent;
import app.payment2.DiscountFormatterImpl;

import api.client.ApiServiceProvider;

import app.marketing.MarketingFacade;

import app.bootstrap.BootstrapProvider;

import app.startup.AppDependencies;

import app.format.TimeModule;

import app.bootstrap2.RetryPolicy;

import app.products.AvatarUseCase;
import app.products.ProductsViewModel;

import app.user.UserFetcher;
import app.user.LogoutHandler;

import location.LocationModule;
import session.SessionProvider;

import app.environment.EnvironmentProvider;

import java.util.Optional;

import dagger.internal.Preconditions;

// Builds the drawer's view model from the components it depends on.
public abstract class AppComponent {

    /**
     * Each call returns a new, empty Builder; this is the only way to get one, since the Builder
     * constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters can be called in any order and more than once, and the last non-null value wins; a
     * null argument throws NullPointerException at once.
     */
    public static final class Builder {
        private AppDependencies appDependencies;
        private BootstrapProvider bootstrapProvider;
        private TimeModule timeModule;
        private SessionProvider authModule;
        private di.AppComponent appComponent;
        private MarketingFacade marketingFacade;
        private PaymentComponent paymentComponent;
        private ApiServiceProvider apiServiceProvider;
        private LocationModule locationModule;

        public Builder appDependencies(AppDependencies appDependencies) {
            this.appDependencies = Preconditions.checkNotNull(appDependencies);
            return this;
        }

        public Builder bootstrapProvider(BootstrapProvider bootstrapProvider) {
            this.bootstrapProvider = Preconditions.checkNotNull(bootstrapProvider);
            return this;
        }

        /**
         * A missing provider makes checkBuilderRequirement throw IllegalStateException naming that
         * provider's class, so build either fails or returns a fully supplied provider.
         */
        public ViewModelProvider build() {
            Preconditions.checkBuilderRequirement(appDependencies, AppDependencies.class);
            Preconditions.checkBuilderRequirement(bootstrapProvider, BootstrapProvider.class);
            Preconditions.checkBuilderRequirement(timeModule, TimeModule.class);
            Preconditions.checkBuilderRequirement(authModule, SessionProvider.class);
            Preconditions.checkBuilderRequirement(appComponent, di.AppComponent.class);
            Preconditions.checkBuilderRequirement(marketingFacade, MarketingFacade.class);
            Preconditions.checkBuilderRequirement(paymentComponent, PaymentComponent.class);
            Preconditions.checkBuilderRequirement(apiServiceProvider, ApiServiceProvider.class);
            Preconditions.checkBuilderRequirement(locationModule, LocationModule.class);
            // Arguments are passed positionally in the same order as the ViewModelProviderImpl
            // constructor parameters.
            return new ViewModelProviderImpl(appDependencies, bootstrapProvider, timeModule, authModule, appComponent,
                    marketingFacade, paymentComponent, apiServiceProvider, locationModule);
        }

        public Builder timeModule(TimeModule timeModule) {
            this.timeModule = Preconditions.checkNotNull(timeModule);
            return this;
        }

        public Builder apiServiceProvider(ApiServiceProvider apiServiceProvider) {
            this.apiServiceProvider = Preconditions.checkNotNull(apiServiceProvider);
            return this;
        }

        public Builder locationModule(LocationModule locationModule) {
            this.locationModule = Preconditions.checkNotNull(locationModule);
            return this;
        }

        public Builder marketingFacade(MarketingFacade marketingFacade) {
            this.marketingFacade = Preconditions.checkNotNull(marketingFacade);
            return this;
        }

        public Builder paymentComponent(PaymentComponent paymentComponent) {
            this.paymentComponent = Preconditions.checkNotNull(paymentComponent);
            return this;
        }

        public Builder authModule(SessionProvider authModule) {
            this.authModule = Preconditions.checkNotNull(authModule);
            return this;
        }

        public Builder appComponent(di.AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        private Builder() {
        }
    }

    /**
     * Keeps the nine providers and builds every view model dependency on demand; no field caches a
     * built object.
     */
    private static final class ViewModelProviderImpl implements ViewModelProvider {
        private final ViewModelProviderImpl viewModelProviderImpl = this;
        private final AppDependencies appDependencies;
        private final LocationModule locationModule;
        private final SessionProvider authModule;
        private final BootstrapProvider bootstrapProvider;
        private final di.AppComponent appComponent;
        private final ApiServiceProvider apiServiceProvider;
        private final PaymentComponent paymentComponent;
        private final TimeModule timeModule;
        private final MarketingFacade marketingFacade;

        /**
         * Each factory here wraps provider results in checkNotNullFromComponent, which throws
         * NullPointerException when a provider returns null instead of passing null into a
         * constructor.
         */
        private RetryPolicy retryPolicy() {
            return new RetryPolicy(Preconditions.checkNotNullFromComponent(bootstrapProvider.getRepository2()));
        }

        private AvatarUseCase avatarUseCase() {
            return new AvatarUseCase(Preconditions.checkNotNullFromComponent(bootstrapProvider.getRepository2()),
                    Preconditions.checkNotNullFromComponent(authModule.getSelectedProductAction()));
        }

        /**
         * Combines the API service, the bootstrap repository and the payment component's bootstrap
         * provider with a freshly built DiscountFormatterImpl and UserFetcher.
         */
        private PaymentOptionsLoader formatMoneyAction() {
            return new PaymentOptionsLoader(Preconditions.checkNotNullFromComponent(apiServiceProvider.getService()),
                    Preconditions.checkNotNullFromComponent(bootstrapProvider.getRepository2()),
                    Preconditions.checkNotNullFromComponent(paymentComponent.getBootstrapProvider()),
                    paymentOptionSource(), productSelectionEventSender());
        }

        private UserFetcher productSelectionEventSender() {
            return new UserFetcher(Preconditions.checkNotNullFromComponent(apiServiceProvider.getService()));
        }

        /**
         * Builds a new RetryPolicy, PaymentOptionsLoader and AvatarUseCase each time, so one
         * ProductsViewModel calls getRepository2 four times: once directly and once through each
         * of those three factories.
         */
        private ProductsViewModel productsUseCase() {
            return new ProductsViewModel(retryPolicy(), Preconditions.checkNotNullFromComponent(authModule.getSelectedProductAction()),
                    Preconditions.checkNotNullFromComponent(bootstrapProvider.getRepository2()),
                    Preconditions.checkNotNullFromComponent(appComponent.getRepository()), formatMoneyAction(),
                    Preconditions.checkNotNullFromComponent(marketingFacade.getConsentStream()), avatarUseCase());
        }

        /**
         * Returns a LogoutHandler built on the location module's origin listener.
         */
        private LogoutHandler selectedProductAction() {
            return new LogoutHandler(Preconditions.checkNotNullFromComponent(locationModule.originListener()));
        }

        /**
         * The environment name is read from EnvironmentProvider on each call, and Optional.of
         * throws NullPointerException if that name is null.
         */
        private NavigationDrawerViewModel mainViewModelImpl() {
            return new NavigationDrawerViewModel(Optional.of(EnvironmentProvider.Companion.get().getEnvironment().getName()),
                    selectedProductAction(), Preconditions.checkNotNullFromComponent(authModule.getProductSelectionEvents()),
                    productsUseCase());
        }

        /**
         * Built from the time module's formatter and time provider and from the payment flow
         * navigator.
         */
        private DiscountFormatterImpl paymentOptionSource() {
            return new DiscountFormatterImpl(Preconditions.checkNotNullFromComponent(timeModule.getTimeFormatter()),
                    Preconditions.checkNotNullFromComponent(timeModule.getTimeProvider()),
                    Preconditions.checkNotNullFromComponent(paymentComponent.getPaymentFlowNavigator()));
        }

        /**
         * Returns a new NavigationDrawerViewModel on each call, so callers that want one shared
         * instance have to keep the first result.
         */
        @Override
        public NavigationDrawerViewModel getMainViewModel() {
            return mainViewModelImpl();
        }

        /**
         * Only the Builder calls this, after it has checked that no argument is null.
         */
        private ViewModelProviderImpl(AppDependencies appDependencies, BootstrapProvider bootstrapProvider,
                TimeModule timeModule, SessionProvider authModule, di.AppComponent appComponent,
                MarketingFacade marketingFacade, PaymentComponent paymentComponent,
                ApiServiceProvider apiServiceProvider, LocationModule locationModule) {
            this.appDependencies = appDependencies;
            this.locationModule = locationModule;
            this.authModule = authModule;
            this.bootstrapProvider = bootstrapProvider;
            this.appComponent = appComponent;
            this.apiServiceProvider = apiServiceProvider;
            this.paymentComponent = paymentComponent;
            this.timeModule = timeModule;
            this.marketingFacade = marketingFacade;
        }
    }
}
