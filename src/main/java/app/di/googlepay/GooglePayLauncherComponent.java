/*
 * Wires the dependencies of the Google Pay payment-method launcher view model in two levels. A
 * caller gets a Builder from builder(), sets all six inputs and calls build(), which creates
 * ComponentImpl. Its constructor stores the context, the callbacks and the supported types, then
 * calls initialize to chain providers in dependency order. launcherBuilder() opens a
 * LauncherSubcomponentBuilder that takes a SavedStateHandle and an a_2 config and builds a
 * LauncherSubcomponentImpl. Its createLauncher pulls the PaymentsClient, PaymentClient and
 * PaymentLauncher from the parent's providers, adds a freshly built request factory, and assembles
 * the view model.
 */
package app.di.googlepay;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.payment7.PaymentClient;
import app.payment7.PaymentClientModule;

import com.google.android.gms.wallet.PaymentsClient;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContractV2;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.Config;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherViewModel;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import preferences.Preferences;

import core.CoroutineContextProvider;
import core.CoroutineModule;
import core.LoggerModule;
import core.LoggerProvider;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import launcher.CommonDependencies;
import launcher.LauncherConfig;
import launcher.RepositoryModule;

import paymentlauncher.ContextModule;
import paymentlauncher.PaymentLauncher;
import paymentlauncher.PaymentLauncherModule;

import provider.OptionsFactory;

import config.PaymentConfigModule;

import injection.CachedProvider;
import injection.InstanceProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class GooglePayLauncherComponent {

    /**
     * The builder is returned as the interface type, so callers see only the setters and build
     * declared by LauncherComponent.Builder.
     */
    public static LauncherComponent.Builder builder() {
        return new GooglePayLauncherComponent.Builder();
    }

    /**
     * Collects the per-launch values and keeps the ComponentImpl that created it, so the built
     * subcomponent can draw on that parent's providers and stored callbacks.
     */
    private static final class LauncherSubcomponentBuilder implements LauncherSubcomponent.Builder {
        private SavedStateHandle owner;
        private GooglePayPaymentMethodLauncherContractV2.a_2 config;
        private final ComponentImpl parent;

        @Override
        public LauncherSubcomponentBuilder setOwner(SavedStateHandle owner) {
            // The SavedStateHandle stored here becomes the last argument of the view model
            // constructor in createLauncher.
            this.owner = Preconditions.nonNull(owner);
            return this;
        }

        @Override
        public LauncherSubcomponentBuilder setConfig(GooglePayPaymentMethodLauncherContractV2.a_2 config) {
            this.config = Preconditions.nonNull(config);
            return this;
        }

        @Override
        public LauncherSubcomponent build() {
            // Both fields go through Preconditions.requireSet before construction, config first
            // and owner second, so a missing config is the one caught first.
            Preconditions.requireSet(this.config, GooglePayPaymentMethodLauncherContractV2.a_2.class);
            Preconditions.requireSet(this.owner, SavedStateHandle.class);
            return new LauncherSubcomponentImpl(this.parent, this.config, this.owner);
        }

        private LauncherSubcomponentBuilder(ComponentImpl parent) {
            super();
            this.parent = parent;
        }
    }

    /**
     * Holds one launch's owner and config alongside the parent component, and every createLauncher
     * call constructs a new view model from them.
     */
    private static final class LauncherSubcomponentImpl implements LauncherSubcomponent {
        private final LauncherSubcomponentImpl self;
        private final ComponentImpl parent;
        private final SavedStateHandle owner;
        private final GooglePayPaymentMethodLauncherContractV2.a_2 config;

        @Override
        public GooglePayPaymentMethodLauncherViewModel createLauncher() {
            // The argument order must match the view model constructor. The PaymentsClient comes
            // from the parent's analyticsProvider, which is wired to GooglePayClientProvider, and
            // the request factory is rebuilt on each call. The PaymentClient and PaymentLauncher
            // come from CachedProvider-wrapped providers.
            return new GooglePayPaymentMethodLauncherViewModel(
                    (PaymentsClient) ComponentImpl.getAnalyticsProvider(this.parent).get(), this.createDependencies(), this.config,
                    ComponentImpl.getApiRequestFactory(this.parent),
                    (PaymentClient) ComponentImpl.getClientProvider(this.parent).get(),
                    (PaymentLauncher) ComponentImpl.getPaymentLauncherProvider(this.parent).get(),
                    this.owner
            );
        }

        /**
         * Packs the parent's ready and error callbacks, in that order, into the
         * LauncherConfig.Callbacks that the view model takes.
         */
        private LauncherConfig.Callbacks createDependencies() {
            return new LauncherConfig.Callbacks(
                    ComponentImpl.getReadyCallback(this.parent),
                    ComponentImpl.getErrorCallback(this.parent)
            );
        }

        private LauncherSubcomponentImpl(ComponentImpl parent, GooglePayPaymentMethodLauncherContractV2.a_2 config, SavedStateHandle owner) {
            super();
            this.self = this;
            this.parent = parent;
            this.config = config;
            this.owner = owner;
        }
    }

    /**
     * Holds the provider graph built by initialize plus the raw builder values that the create
     * methods read directly. The provider fields are assigned once in initialize and are not
     * final. The context, callbacks and supported types are final and are set in the constructor.
     */
    private static final class ComponentImpl implements LauncherComponent {
        private Provider configProvider;
        private Provider contextModuleProvider;
        private Provider booleanProvider;
        private Provider errorProvider;
        private Provider loggerProvider;
        private Provider setProvider;
        private Provider analyticsProvider;
        private Provider retryProvider;
        private Provider paymentLauncherProvider;
        private Provider contextModule;
        private Provider launcherProvider;
        private Provider coroutineContextProvider;
        private Provider clientProvider;
        private final ComponentImpl self;
        private final Set supportedTypes;
        private final Context context;
        private Provider optionsProvider;
        private final Function0 readyCallback;
        private final Function0 errorCallback;
        private Provider contextProvider;
        private Provider paymentConfigProvider;
        private Provider readyProvider;
        private Provider repositoryProvider;

        @Override
        public LauncherSubcomponent.Builder launcherBuilder() {
            // Each call starts a new subcomponent builder bound to this component, so several
            // launchers can share one provider graph.
            return new LauncherSubcomponentBuilder(this);
        }

        /**
         * Builds a new PaymentAnalyticsRequestFactory from the stored context, the ready callback
         * and the supported types. Nothing is kept, so every caller gets its own instance.
         */
        private PaymentAnalyticsRequestFactory createPaymentAnalyticsRequestFactory() {
            return new PaymentAnalyticsRequestFactory(
                    this.context,
                    this.readyCallback,
                    this.supportedTypes
            );
        }

        /**
         * Assembles an a_2 from stored values and provider output. The coroutine context and the
         * Preferences from loggerProvider are fetched here and again inside
         * createCommonDependencies, so both the factory and its CommonDependencies call those
         * providers.
         */
        private com.stripe.android.networking.a_2 createApiRequestFactory() {
            return new com.stripe.android.networking.a_2(
                    this.context,
                    this.readyCallback,
                    (CoroutineContext) this.coroutineContextProvider.get(),
                    this.supportedTypes,
                    this.createPaymentAnalyticsRequestFactory(),
                    this.createCommonDependencies(),
                    (Preferences) this.loggerProvider.get()
            );
        }

        /**
         * Pairs the Preferences from loggerProvider with the coroutine context. A provider that
         * yields another type makes the cast throw ClassCastException.
         */
        private CommonDependencies createCommonDependencies() {
            return new CommonDependencies(
                    (Preferences) this.loggerProvider.get(),
                    (CoroutineContext) this.coroutineContextProvider.get()
            );
        }

        /**
         * Order matters, because each provider is created before any later provider that takes it
         * as an argument. configProvider and contextProvider come first, and loggerProvider
         * precedes repositoryProvider and paymentLauncherProvider. Moving a line above the one
         * that assigns its input would pass null into that factory.
         */
        private void initialize(
                CoroutineModule coroutinemodule,
                LoggerModule loggerModule,
                Context context,
                Boolean testEnvironment,
                Function0 readyCallback,
                Function0 errorCallback,
                Set supportedTypes,
                Config config
        ) {
            this.configProvider = InstanceProvider.of(config);
            this.contextProvider = InstanceProvider.of(context);
            this.contextModule = ContextModule.create(this.contextProvider);
            // contextModule keeps the unwrapped ContextModule and contextModuleProvider keeps its
            // CachedProvider wrapper. Only the wrapper is handed on, to GooglePayClientProvider as
            // the provider whose value get casts to ClientOptions.
            Provider contextmoduleinstance = this.contextModuleProvider = CachedProvider.cache(this.contextModule);
            this.analyticsProvider = CachedProvider.cache(
                    GooglePayClientProvider.create(this.configProvider, contextmoduleinstance));
            this.coroutineContextProvider = CachedProvider.cache(
                    CoroutineContextProvider.create(coroutinemodule));
            // The test-environment flag reaches the graph only through loggerProvider, whose
            // LoggerProvider factory takes it alongside loggerModule.
            this.booleanProvider = InstanceProvider.of(testEnvironment);
            this.loggerProvider = CachedProvider.cache(
                    LoggerProvider.create(loggerModule, this.booleanProvider));
            // The callbacks are wrapped as instance providers for the graph and also kept as final
            // fields, because createDependencies and both request factory builders read the fields
            // directly.
            this.readyProvider = InstanceProvider.of(readyCallback);
            this.errorProvider = InstanceProvider.of(errorCallback);
            // The PaymentClient factory receives the ready and error callbacks and the Config, all
            // as plain instance providers.
            this.clientProvider = CachedProvider.cache(
                    PaymentClientModule.create(this.readyProvider, this.errorProvider, this.configProvider));
            this.repositoryProvider = RepositoryModule.create(this.loggerProvider,
                    this.coroutineContextProvider);
            this.setProvider = InstanceProvider.of(supportedTypes);
            this.paymentConfigProvider = PaymentConfigModule.create(this.contextProvider, this.readyProvider, this.setProvider);
            // paymentConfigProvider and optionsProvider follow the same split as the context
            // module. The raw factory goes into one field and its CachedProvider wrapper into
            // another, and the next step consumes the wrapper.
            this.retryProvider = CachedProvider.cache(this.paymentConfigProvider);
            this.optionsProvider = OptionsFactory.create(this.repositoryProvider, this.retryProvider);
            this.launcherProvider = CachedProvider.cache(this.optionsProvider);
            // The PaymentLauncher factory depends on the context, the Config, the Preferences from
            // loggerProvider and the options chain, so it has to be built last.
            this.paymentLauncherProvider = CachedProvider.cache(PaymentLauncherModule.create(this.contextProvider, this.configProvider, this.loggerProvider, this.launcherProvider));
        }

        /**
         * These static accessors are how LauncherSubcomponentImpl reads the parent's state. All of
         * them except getApiRequestFactory return a stored field.
         */
        static Provider getPaymentLauncherProvider(ComponentImpl component) {
            return component.paymentLauncherProvider;
        }

        static Provider getClientProvider(ComponentImpl component) {
            return component.clientProvider;
        }

        static Provider getAnalyticsProvider(ComponentImpl component) {
            return component.analyticsProvider;
        }

        static Function0 getReadyCallback(ComponentImpl component) {
            return component.readyCallback;
        }

        static Function0 getErrorCallback(ComponentImpl component) {
            return component.errorCallback;
        }

        /**
         * Unlike the other accessors, this builds a new a_2 on every call instead of returning a
         * stored value.
         */
        static com.stripe.android.networking.a_2 getApiRequestFactory(ComponentImpl component) {
            return component.createApiRequestFactory();
        }

        private ComponentImpl(
                CoroutineModule coroutineModule,
                LoggerModule loggerModule,
                Context context,
                Boolean testEnvironment,
                Function0 readyCallback,
                Function0 errorCallback,
                Set supportedTypes,
                Config config
        ) {
            super();
            this.self = this;
            this.readyCallback = readyCallback;
            this.errorCallback = errorCallback;
            this.context = context;
            this.supportedTypes = supportedTypes;
            // initialize runs last and takes its inputs as parameters. The fields assigned just
            // above serve the create methods, which run later when a launcher is built.
            this.initialize(coroutineModule, loggerModule, context, testEnvironment, readyCallback, errorCallback, supportedTypes, config);
        }
    }

    /**
     * Collects the six required inputs, and each setter returns this for chaining. build supplies
     * a new CoroutineModule and LoggerModule itself, so callers never pass those.
     */
    private static final class Builder implements LauncherComponent.Builder {
        private Context context;
        private Boolean enabled;
        private Function0 readyCallback;
        private Function0 errorCallback;
        private Set supportedTypes;
        private Config config;

        @Override
        public Builder setContext(Context context) {
            this.context = Preconditions.nonNull(context);
            return this;
        }

        @Override
        public Builder setTestEnvironment(boolean testEnvironment) {
            // The primitive boolean is boxed before the check, so the value here can never be
            // null. enabled stays unset only when this setter is never called, and false is a
            // valid setting.
            this.enabled = Preconditions.nonNull(testEnvironment);
            return this;
        }

        @Override
        public Builder setConfig(Config config) {
            this.config = Preconditions.nonNull(config);
            return this;
        }

        @Override
        public Builder setSupportedTypes(Set supportedTypes) {
            this.supportedTypes = Preconditions.nonNull(supportedTypes);
            return this;
        }

        @Override
        public Builder setReadyCallback(Function0 readyCallback) {
            this.readyCallback = Preconditions.nonNull(readyCallback);
            return this;
        }

        @Override
        public Builder setErrorCallback(Function0 errorCallback) {
            this.errorCallback = Preconditions.nonNull(errorCallback);
            return this;
        }

        @Override
        public LauncherComponent build() {
            // All six inputs must be set before ComponentImpl is created. Each one is passed to
            // requireSet together with its class.
            Preconditions.requireSet(this.context, Context.class);
            Preconditions.requireSet(this.enabled, Boolean.class);
            Preconditions.requireSet(this.readyCallback, Function0.class);
            Preconditions.requireSet(this.errorCallback, Function0.class);
            Preconditions.requireSet(this.supportedTypes, Set.class);
            Preconditions.requireSet(this.config, Config.class);
            return new ComponentImpl(new CoroutineModule(), new LoggerModule(), this.context,
                    this.enabled, this.readyCallback, this.errorCallback, this.supportedTypes, this.config);
        }
    }
}
