/*
 * Assembles the cancel screen's object graph by hand: a fluent Builder collects five modules,
 * rejects nulls in each setter and again in build, and hands them to a private implementation
 * whose viewModel builds a new view model on each call. That implementation keeps no singletons;
 * every private create method constructs fresh objects and fetches the API service from the
 * dispatcher module each time, so one viewModel call creates several independent copies of the
 * same helper types.
 */
package app.ride.cancel;

import app.payment2.PaymentComponent;

import api.client.ApiServiceProvider;

import app.bootstrap.BootstrapProvider;
import app.startup.AppDependencies;
import app.cancellation.CancelRideRepositoryImpl;
import app.cancellation.CancellationRepository;
import app.cancellation.CancellationVoucherServiceImpl;
import app.cancellation.RemoteSource;
import app.cancellation.RideCancellationRepository;
import app.cancellation.UseCaseBundle;

import app.bootstrap2.RetryPolicy;

import dagger.internal.Preconditions;

public abstract class DaggerScreenComponent {
    /**
     * Returns a fresh, empty builder; this is the only way to get a ScreenComponent from this
     * class, because the implementation's constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Module fields start null and stay null until the matching setter runs; build relies on
         * that to detect which module was skipped.
         */
        private ApiServiceProvider dispatcherModule;
        private AppDependencies networkModule;
        private PaymentComponent savedStateModule;
        private CancelArgsHolder serviceModule;
        private BootstrapProvider repositoryModule;

        private Builder() {
        }

        /**
         * Each setter passes its argument through Preconditions.b before storing it. A module that is set
         * twice keeps the last value.
         */
        public Builder setDispatcherModule(ApiServiceProvider dispatcherModule) {
            // checkNotNull throws NullPointerException here on a null argument, so the failure
            // points at the setter call rather than at build.
            this.dispatcherModule = Preconditions.checkNotNull(dispatcherModule);
            return this;
        }

        public Builder setNetworkModule(AppDependencies networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder setServiceModule(CancelArgsHolder serviceModule) {
            this.serviceModule = Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public Builder setRepositoryModule(BootstrapProvider repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        public Builder setSavedStateModule(PaymentComponent savedStateModule) {
            this.savedStateModule = Preconditions.checkNotNull(savedStateModule);
            return this;
        }

        /**
         * All five modules are required; build checks each one with Preconditions.a before constructing
         * anything.
         */
        public ScreenComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the class when a module
            // is still null; the checks run in this order, so if several modules are missing, the
            // cancel args holder is reported first.
            Preconditions.checkBuilderRequirement(serviceModule, CancelArgsHolder.class);
            Preconditions.checkBuilderRequirement(networkModule, AppDependencies.class);
            Preconditions.checkBuilderRequirement(repositoryModule, BootstrapProvider.class);
            Preconditions.checkBuilderRequirement(savedStateModule, PaymentComponent.class);
            Preconditions.checkBuilderRequirement(dispatcherModule, ApiServiceProvider.class);
            return new ScreenComponentImpl(serviceModule, networkModule, repositoryModule, savedStateModule, dispatcherModule);
        }
    }

    /**
     * Holds the modules for the component's lifetime; nothing built from them is cached, so no
     * object is shared between two viewModel calls.
     */
    private static final class ScreenComponentImpl implements ScreenComponent {
        private final CancelArgsHolder serviceModule;

        private final ApiServiceProvider dispatcherModule;

        private final BootstrapProvider repositoryModule;

        private final PaymentComponent savedStateModule;

        private final ScreenComponentImpl self = this;

        private ScreenComponentImpl(CancelArgsHolder serviceModuleParam,
                                    AppDependencies networkModuleParam,
                                    BootstrapProvider repositoryModuleParam,
                                    PaymentComponent savedStateModuleParam,
                                    ApiServiceProvider dispatcherModuleParam) {

            this.serviceModule = serviceModuleParam;
            this.dispatcherModule = dispatcherModuleParam;
            this.repositoryModule = repositoryModuleParam;
            this.savedStateModule = savedStateModuleParam;


        }

        @Override
        public ScreenViewModel viewModel() {
            // Java evaluates these arguments left to right: the cancel args are unwrapped first,
            // so a null from getCancelArgs throws before any repository is built;
            // createNetworkService runs here and again inside createRepository, giving two
            // separate instances.
            return new ViewModelDeps(ClientProviders.unwrapClient(serviceModule), createUseCases(), createNetworkService(), createRepository(), Preconditions.checkNotNullFromComponent(savedStateModule.getPaymentFlowNavigator()));
        }

        /**
         * Built from a fresh API service lookup, a new RetryPolicy and a new voucher service;
         * createLocalStore takes the same three kinds of argument, so each use-case bundle holds
         * two retry policies and two voucher services.
         */
        private CancellationRepository createSyncWorker() {
            return new CancellationRepository(Preconditions.checkNotNullFromComponent(dispatcherModule.getService()), createRetryPolicy(), createClock());
        }

        private RetryPolicy createRetryPolicy() {
            // checkNotNullFromComponent throws NullPointerException if the module returns null,
            // here and in every other create method.
            return new RetryPolicy(Preconditions.checkNotNullFromComponent(repositoryModule.getRepository2()));
        }

        private CancellationVoucherServiceImpl createClock() {
            return new CancellationVoucherServiceImpl(Preconditions.checkNotNullFromComponent(dispatcherModule.getService()));
        }

        private RemoteSource createRepository() {
            return new RemoteSource(createNetworkService());
        }

        private RideCancellationRepository createLocalStore() {
            return new RideCancellationRepository(Preconditions.checkNotNullFromComponent(dispatcherModule.getService()), createRetryPolicy(), createClock());
        }

        private CancelRideRepositoryImpl createNetworkService() {
            return new CancelRideRepositoryImpl(Preconditions.checkNotNullFromComponent(dispatcherModule.getService()));
        }

        /**
         * Builds the local store first and then the sync worker, each with its own dependencies;
         * the two share no objects.
         */
        private UseCaseBundle createUseCases() {
            return new UseCaseBundle(createLocalStore(), createSyncWorker());
        }
    }
}
