package ride.stations.schedules;

import api.client.ApiServiceProvider;

import app.api.ApiService;
import app.bootstrap2.GetAllProductsAction;
import app.format.DateFormatter;
import app.format.RangeFormatter;
import app.format.TimeModule;
import app.ride.observer.RideDependencies;
import app.ride.observer.RideObserver;
import app.startup.AppDependencies;

import ride.RideLoader;
import ride.RideLoaderProvider;

import dagger.internal.Preconditions;

/**
 * Hand-wired component. The builder collects seven modules, and the resulting ComponentProvider
 * creates a new ScheduleViewModel for each getComponent call.
 */
public abstract class DaggerComponentFactory {

	/**
	 * Creates a builder for the {@link ComponentProvider}.
	 * @return a new builder
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * A builder for the {@link ComponentProvider}.
	 */
	public static final class Builder {
		private ScheduleArgs rootModule;

		private AppDependencies appModule;

		private ApiServiceProvider storageModule;

		private RideDependencies loggingModule;

		private app.bootstrap2.ComponentProvider cacheModule;

		private RideLoaderProvider authModule;

		private TimeModule networkModule;

		private Builder() {
		}

		/**
		 * Sets the given module as the implementation of {@link ScheduleArgs}.
		 * @param rootModule module implementation instance
		 * @return builder
		 */
		public Builder setRootModule(ScheduleArgs rootModule) {
			// Each setter rejects null at once, so a module that is never set is only reported by
			// build.
			this.rootModule = Preconditions.<ScheduleArgs>checkNotNull(rootModule);
			return this;
		}

		/**
		 * Sets the given module as the implementation of {@link AppDependencies}.
		 * @param appModule module implementation instance
		 * @return builder
		 */
		public Builder appModule(AppDependencies appModule) {
			this.appModule = Preconditions.<AppDependencies>checkNotNull(appModule);
			return this;
		}

		/**
		 * Sets the given module as the implementation of {@link ApiServiceProvider}.
		 * @param storageModule module implementation instance
		 * @return builder
		 */
		public Builder setStorageModule(ApiServiceProvider storageModule) {
			this.storageModule = Preconditions.<ApiServiceProvider>checkNotNull(storageModule);
			return this;
		}

		/**
		 * Sets the given module as the implementation of {@link RideDependencies}.
		 * @param loggingModule module implementation instance
		 * @return builder
		 */
		public Builder setLoggingModule(RideDependencies loggingModule) {
			this.loggingModule = Preconditions.<RideDependencies>checkNotNull(loggingModule);
			return this;
		}

		/**
		 * Sets the given module as the implementation of a dependency provided by
		 * {@link app.bootstrap2.ComponentProvider}.
		 * @param cacheModule module implementation instance
		 * @return builder
		 */
		public Builder setCacheModule(app.bootstrap2.ComponentProvider cacheModule) {
			this.cacheModule = Preconditions.<app.bootstrap2.ComponentProvider>checkNotNull(cacheModule);
			return this;
		}

		/**
		 * Sets the given module as the implementation of {@link RideLoaderProvider}.
		 * @param authModule module implementation instance
		 * @return builder
		 */
		public Builder setAuthModule(RideLoaderProvider authModule) {
			this.authModule = Preconditions.<RideLoaderProvider>checkNotNull(authModule);
			return this;
		}

		/**
		 * Sets the given module as the implementation of {@link TimeModule}.
		 * @param networkModule module implementation instance
		 * @return builder
		 */
		public Builder setNetworkModule(TimeModule networkModule) {
			this.networkModule = Preconditions.<TimeModule>checkNotNull(networkModule);
			return this;
		}

		/**
		 * Creates a new instance of {@link ComponentProvider} using the current values of the
		 * builder.
		 * @return a new <code>ComponentProvider</code> instance
		 */
		public ComponentProvider build() {
			// All seven modules are required. Checks run in this order, so build fails on the
			// first module in the list that is still unset.
			Preconditions.checkBuilderRequirement(rootModule, ScheduleArgs.class);
			Preconditions.checkBuilderRequirement(appModule, AppDependencies.class);
			Preconditions.checkBuilderRequirement(storageModule, ApiServiceProvider.class);
			Preconditions.checkBuilderRequirement(loggingModule, RideDependencies.class);
			Preconditions.checkBuilderRequirement(cacheModule, app.bootstrap2.ComponentProvider.class);
			Preconditions.checkBuilderRequirement(authModule, RideLoaderProvider.class);
			Preconditions.checkBuilderRequirement(networkModule, TimeModule.class);
			return new ComponentImpl(rootModule, appModule, storageModule, loggingModule, cacheModule, authModule, networkModule);
		}
	}

	private static final class ComponentImpl implements ComponentProvider {
		private final ComponentImpl componentImpl = this;

		private final app.bootstrap2.ComponentProvider componentProvider;

		private final ApiServiceProvider apiServiceProvider;

		private final RideLoaderProvider rideLoaderProvider;

		private final TimeModule timeModule;

		private final RideDependencies rideDependencies;

		private final ScheduleArgs scheduleArgs;

		/**
		 * Stores only the providers and arguments that the screen and its loader need.
		 */
		private ComponentImpl(ScheduleArgs scheduleArgsParam, AppDependencies appDependenciesParam, ApiServiceProvider apiServiceProviderParam, RideDependencies rideDependenciesParam, app.bootstrap2.ComponentProvider componentProviderParam, RideLoaderProvider rideLoaderProviderParam, TimeModule timeModuleParam) {

			this.componentProvider = componentProviderParam;
			this.apiServiceProvider = apiServiceProviderParam;
			this.rideLoaderProvider = rideLoaderProviderParam;
			this.timeModule = timeModuleParam;
			this.rideDependencies = rideDependenciesParam;
			this.scheduleArgs = scheduleArgsParam;

		}

		@Override
		public ScreenComponent getComponent() {
			// Nothing is cached. Every call builds a fresh view model and a fresh loader.
			return createScreen();
		}

		private StationSchedulesLoader createPresenter() {
			// Each dependency is fetched from its provider when this method runs, and fails fast
			// if the provider returns null.
			return new StationSchedulesLoader(Preconditions.<ApiService>checkNotNullFromComponent(apiServiceProvider.getService()), Preconditions.<RideLoader>checkNotNullFromComponent(rideLoaderProvider.getRideLoader()), Preconditions.<GetAllProductsAction>checkNotNullFromComponent(componentProvider.getBootstrapper()));
		}

		private ScheduleViewModel createScreen() {
			// Java evaluates arguments left to right. The bootstrapper is fetched first, then the
			// loader, and the ride id and schedules URL are checked last. The bootstrapper is also
			// fetched again inside createPresenter.
			return new ScheduleViewModel(Preconditions.<GetAllProductsAction>checkNotNullFromComponent(componentProvider.getBootstrapper()), createPresenter(), Preconditions.<DateFormatter>checkNotNullFromComponent(timeModule.getTimeFormatter()), Preconditions.<RangeFormatter>checkNotNullFromComponent(timeModule.getRangeFormatter()), Preconditions.<RideObserver>checkNotNullFromComponent(rideDependencies.getRideObserverRegistry()), AccessTokenResolver.resolveAccessToken(scheduleArgs), RefreshTokenResolver.resolveRefreshToken(scheduleArgs));
		}
	}
}
