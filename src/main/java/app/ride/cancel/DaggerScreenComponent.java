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

import app.retry.RetryPolicy;

import wg.i_2;

/**
 * Hand-built graph for the cancel screen. It has no caching, so every call to viewModel creates a
 * fresh set of repositories and services.
 */
public abstract class DaggerScreenComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private ApiServiceProvider dispatcherModule;
        private AppDependencies networkModule;
        private PaymentComponent savedStateModule;
        private CancelArgsHolder serviceModule;
        private BootstrapProvider repositoryModule;

        private Builder() {
        }

        /**
         * Each setter passes its argument through i_2.b before storing it. A module that is set
         * twice keeps the last value.
         */
        public Builder setDispatcherModule(ApiServiceProvider dispatcherModule) {
            this.dispatcherModule = i_2.b(dispatcherModule);
            return this;
        }

        public Builder setNetworkModule(AppDependencies networkModule) {
            this.networkModule = i_2.b(networkModule);
            return this;
        }

        public Builder setServiceModule(CancelArgsHolder serviceModule) {
            this.serviceModule = i_2.b(serviceModule);
            return this;
        }

        public Builder setRepositoryModule(BootstrapProvider repositoryModule) {
            this.repositoryModule = i_2.b(repositoryModule);
            return this;
        }

        public Builder setSavedStateModule(PaymentComponent savedStateModule) {
            this.savedStateModule = i_2.b(savedStateModule);
            return this;
        }

        /**
         * All five modules are required; build checks each one with i_2.a before constructing
         * anything.
         */
        public ScreenComponent build() {
            i_2.a(serviceModule, CancelArgsHolder.class);
            i_2.a(networkModule, AppDependencies.class);
            i_2.a(repositoryModule, BootstrapProvider.class);
            i_2.a(savedStateModule, PaymentComponent.class);
            i_2.a(dispatcherModule, ApiServiceProvider.class);
            return new ScreenComponentImpl(serviceModule, networkModule, repositoryModule, savedStateModule, dispatcherModule);
        }
    }

    private static final class ScreenComponentImpl implements ScreenComponent {
        private final CancelArgsHolder serviceModule;

        private final ApiServiceProvider dispatcherModule;

        private final BootstrapProvider repositoryModule;

        private final PaymentComponent savedStateModule;

        /**
         * The self reference is never read by the code shown here.
         */
        private final ScreenComponentImpl self = this;

        /**
         * networkModuleParam is accepted but not stored, because no factory method below uses it.
         */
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
            // Argument order must match the ViewModelDeps constructor: cancel args, use cases,
            // network service, repository, then the navigator.
            return new ViewModelDeps(ClientProviders.unwrapClient(serviceModule), createUseCases(), createNetworkService(), createRepository(), i_2.d(savedStateModule.getPaymentFlowNavigator()));
        }

        private CancellationRepository createSyncWorker() {
            // CancellationRepository and RideCancellationRepository take the same three
            // dependencies, but each call builds its own RetryPolicy and voucher service.
            return new CancellationRepository(i_2.d(dispatcherModule.getService()), createRetryPolicy(), createClock());
        }

        private RetryPolicy createRetryPolicy() {
            return new RetryPolicy(i_2.d(repositoryModule.getRepository2()));
        }

        /**
         * Despite the name, this returns a CancellationVoucherServiceImpl built on the API
         * service.
         */
        private CancellationVoucherServiceImpl createClock() {
            return new CancellationVoucherServiceImpl(i_2.d(dispatcherModule.getService()));
        }

        /**
         * This builds a second CancelRideRepositoryImpl, separate from the one passed straight to
         * ViewModelDeps.
         */
        private RemoteSource createRepository() {
            return new RemoteSource(createNetworkService());
        }

        private RideCancellationRepository createLocalStore() {
            return new RideCancellationRepository(i_2.d(dispatcherModule.getService()), createRetryPolicy(), createClock());
        }

        private CancelRideRepositoryImpl createNetworkService() {
            return new CancelRideRepositoryImpl(i_2.d(dispatcherModule.getService()));
        }

        /**
         * Order matters: the local store comes first, then the sync worker, to match the
         * UseCaseBundle constructor.
         */
        private UseCaseBundle createUseCases() {
            return new UseCaseBundle(createLocalStore(), createSyncWorker());
        }
    }
}
