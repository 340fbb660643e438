/*
 * Builds payment view models from five supplied dependency objects and two factories created here.
 * Builder collects the dependencies through setters, and build() checks that each is present
 * before passing all seven to AppComponentImpl. AppComponentImpl keeps them and builds a fresh
 * object graph on every getPaymentController or getPaymentDataSource call, so nothing created here
 * is reused across calls. Each StripeAdapter in a graph gets its own InitializerProvider, and one
 * view model can end up holding several separate adapters.
 */
package app.injection;

import api.client.ApiServiceProvider;
import app.bootstrap.BootstrapProvider;
import app.creditcard.AddCreditCardViewModel;
import app.creditcard.PaymentViewModel;
import app.creditcard.StripeActivityResultHandler;
import app.creditcard.CardPaymentProcessor;
import app.payment2.PaymentComponent;
import app.startup.AppDependencies;
import app.stripe.ApiResult;
import app.stripe.BootstrapInitializer;
import app.stripe.InitializerProvider;
import app.stripe.ResponseMapper;
import app.stripe.StripeAdapter;
import app.stripe.StripeAdapterFactory;
import app.stripe.StripeInitializerFactory;
import dagger.internal.Preconditions;
import di.AppComponent;
import sepa.LoadSepaAction;
import sepa.SepaSetupIntentSource;
import sepa.SepaViewModel;
import sepa.SepaViewModelImpl;
import sepa.StripeConfirmAction;
import sepa.StripePaymentMethodHandler;

public abstract class DaggerAppComponent {
    /**
     * Each call returns a new, empty Builder; builders share nothing.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * appModule and cacheModule have no setter in Builder, so they are still null when build()
         * runs and are always created there with their no-argument constructors.
         */
        private StripeAdapterFactory appModule;

        private StripeInitializerFactory cacheModule;

        private AppDependencies storage;

        private BootstrapProvider analytics;

        private ApiServiceProvider paymentConfig;

        private PaymentComponent locale;

        private AppComponent errorReporter;

        private Builder() {
        }

        public Builder setStorage(AppDependencies storage) {
            // checkNotNull throws NullPointerException on a null argument, so a field set through
            // a setter is never null; each setter below works the same way.
            this.storage = Preconditions.checkNotNull(storage);
            return this;
        }

        public Builder setAnalytics(BootstrapProvider analytics) {
            this.analytics = Preconditions.checkNotNull(analytics);
            return this;
        }

        /**
         * Setters may be called in any order; build() only needs all five to have been called. For
         * example, if setLocale was never called, checkBuilderRequirement throws an
         * IllegalStateException naming PaymentComponent and no component is created.
         */
        public AppGraph build() {
            // The new factory is stored back in the builder, so a second build() reuses it and
            // both components share one StripeAdapterFactory.
            if (appModule == null) {
                appModule = new StripeAdapterFactory();
            }
            if (cacheModule == null) {
                cacheModule = new StripeInitializerFactory();
            }
            Preconditions.checkBuilderRequirement(storage, AppDependencies.class);
            Preconditions.checkBuilderRequirement(analytics, BootstrapProvider.class);
            Preconditions.checkBuilderRequirement(paymentConfig, ApiServiceProvider.class);
            Preconditions.checkBuilderRequirement(locale, PaymentComponent.class);
            Preconditions.checkBuilderRequirement(errorReporter, AppComponent.class);
            // Arguments follow the constructor's parameter order: the two factories first, then
            // the five required dependencies.
            return new AppComponentImpl(appModule, cacheModule, storage, analytics, paymentConfig, locale, errorReporter);
        }

        public Builder setPaymentConfig(ApiServiceProvider paymentConfig) {
            this.paymentConfig = Preconditions.checkNotNull(paymentConfig);
            return this;
        }

        public Builder setLocale(PaymentComponent locale) {
            this.locale = Preconditions.checkNotNull(locale);
            return this;
        }

        public Builder setErrorReporter(AppComponent errorReporter) {
            this.errorReporter = Preconditions.checkNotNull(errorReporter);
            return this;
        }
    }

    /**
     * Keeps the seven objects from build() unchanged for its whole lifetime; the creation methods
     * below read them and build new objects on each call.
     */
    private static final class AppComponentImpl implements AppGraph {
        private final StripeAdapterFactory appModule;

        private final BootstrapProvider analytics;

        private final StripeInitializerFactory cacheModule;

        private final ApiServiceProvider paymentConfig;

        private final AppDependencies storage;

        private final PaymentComponent locale;

        private final AppComponent errorReporter;

        private final AppComponentImpl componentSelf = this;

        private AppComponentImpl(StripeAdapterFactory appModuleParam, StripeInitializerFactory cacheModuleParam, AppDependencies storageParam, BootstrapProvider analyticsParam, ApiServiceProvider paymentConfigParam, PaymentComponent localeParam, AppComponent errorReporterParam) {

            this.paymentConfig = paymentConfigParam;
            this.appModule = appModuleParam;
            this.cacheModule = cacheModuleParam;
            this.storage = storageParam;
            this.analytics = analyticsParam;
            this.locale = localeParam;
            this.errorReporter = errorReporterParam;

        }

        /**
         * Returns an AddCreditCardViewModel typed as PaymentViewModel; each call yields a new one
         * with its own card processor, result handler and BootstrapInitializer.
         */
        @Override
        public PaymentViewModel getPaymentController() {
            return createPaymentController();
        }

        /**
         * Returns a new SepaViewModelImpl on every call, so state held in one instance is not seen
         * by one obtained later.
         */
        @Override
        public SepaViewModel getPaymentDataSource() {
            return createPaymentDataSource();
        }

        private AddCreditCardViewModel createPaymentController() {
            // createPaymentClient and createAnalyticsReporter each call createEventSink, so these
            // two collaborators hold different StripeAdapter instances.
            return new AddCreditCardViewModel(createPaymentClient(), createAnalyticsReporter(), createSessionStore());
        }

        private SepaViewModelImpl createPaymentDataSource() {
            // This graph also calls createEventSink twice, through createLogger and
            // createHttpHelper, which yields two adapters.
            return new SepaViewModelImpl(createConfigRepository(), createTokenRepository(), createLogger(), createHttpHelper());
        }

        private StripeConfirmAction createHttpHelper() {
            return new StripeConfirmAction(createEventSink());
        }

        private CardPaymentProcessor createPaymentClient() {
            // checkNotNullFromComponent throws NullPointerException when a dependency method
            // returns null, so a missing service fails here, at creation time, and not later
            // inside CardPaymentProcessor.
            return new CardPaymentProcessor(Preconditions.checkNotNullFromComponent(paymentConfig.getService()), createEventSink());
        }

        private LoadSepaAction createConfigRepository() {
            return new LoadSepaAction(Preconditions.checkNotNullFromComponent(errorReporter.getRepository()), Preconditions.checkNotNullFromComponent(analytics.getRepository2()));
        }

        private SepaSetupIntentSource createTokenRepository() {
            return new SepaSetupIntentSource(Preconditions.checkNotNullFromComponent(paymentConfig.getService()));
        }

        private StripeActivityResultHandler createAnalyticsReporter() {
            return new StripeActivityResultHandler(createEventSink(), Preconditions.checkNotNullFromComponent(locale.getBalanceProvider()));
        }

        private StripePaymentMethodHandler createLogger() {
            return new StripePaymentMethodHandler(Preconditions.checkNotNullFromComponent(locale.getBalanceProvider()), createEventSink());
        }

        private BootstrapInitializer createSessionStore() {
            // Builds its initializer directly from the context, API key and getRepository2, apart
            // from the InitializerProvider that createNetworkClient gives each adapter.
            return new BootstrapInitializer(Preconditions.checkNotNullFromComponent(storage.getContext()), Preconditions.checkNotNullFromComponent(storage.getApiKey()), Preconditions.checkNotNullFromComponent(analytics.getRepository2()));
        }

        private InitializerProvider createNetworkClient() {
            // ResponseMapper.provideInitializer takes the repository before the API key, while the
            // BootstrapInitializer constructor above takes the API key first.
            return ResponseMapper.provideInitializer(cacheModule, Preconditions.checkNotNullFromComponent(storage.getContext()), Preconditions.checkNotNullFromComponent(analytics.getRepository2()), Preconditions.checkNotNullFromComponent(storage.getApiKey()));
        }

        private StripeAdapter createEventSink() {
            // Each call pairs the shared appModule with a newly created InitializerProvider, so no
            // two adapters share one.
            return ApiResult.provideAdapter(appModule, createNetworkClient());
        }
    }
}
