/*
 * Wires the ride updates view model by hand, in Dagger style. The builder collects four required
 * dependencies, and build throws IllegalStateException if any is missing. Each getSheetManager
 * call builds a whole new graph. Two settings-side pieces and a notifications fetcher, which
 * combines user and provider fetchers, feed a NotificationSettingsRepository, and that repository
 * joins a NotificationSettingsUpdater in a new RideUpdatesViewModel. Every ApiService is fetched
 * from the API provider again and null-checked, so a null service fails with NullPointerException
 * when the view model is created, not at build time.
 */
package ride.updates.di;

import app.di2.AuthViewModelState;
import app.di2.UserAuthRepositoryProvider;
import app.api.ApiService;
import api.client.ApiServiceProvider;
import app.notifications.NotificationSettingsRepository;
import app.notifications.NotificationSettingsUpdater;
import app.notifications.NotificationsFetcher;
import app.notifications.ProviderNotificationsFetcher;
import app.notifications.UserNotificationsFetcher;
import app.startup.AppDependencies;
import app.user.UserComponent;
import app.user.GetUserProfileAction;
import app.user.ProviderNotificationSettingsFetcher;
import dagger.internal.Preconditions;
import notification.channels.BaseViewModel;
import notification.channels.RideUpdatesViewModel;

public abstract class RideUpdatesComponent {

    /**
     * Holds the providers that the factory methods read; nothing it creates is cached, so repeated
     * calls produce separate instances.
     */
    private static final class ComponentImpl implements SheetManagerProvider {
        private final ApiServiceProvider providerModule;
        private final ComponentImpl self;
        private final UserAuthRepositoryProvider networkModule;
        private final UserComponent intermediateState;

        private ComponentImpl(AppDependencies appComponent, ApiServiceProvider providerModule, UserAuthRepositoryProvider networkModule, UserComponent intermediateState) {
            this.self = this;
            this.providerModule = providerModule;
            this.intermediateState = intermediateState;
            this.networkModule = networkModule;
        }

        /**
         * Combines the provider settings fetcher, the merged notifications fetcher and the user
         * component's profile action; a null profile action throws NullPointerException.
         */
        private NotificationSettingsRepository createAppManager() {
            return new NotificationSettingsRepository(createProvider(), createPaymentRepository(), (GetUserProfileAction) Preconditions.checkNotNullFromComponent(this.intermediateState.getUserProfileAction()));
        }

        private ProviderNotificationsFetcher createApiService() {
            return new ProviderNotificationsFetcher((ApiService) Preconditions.checkNotNullFromComponent(this.providerModule.getService()));
        }

        private NotificationSettingsUpdater createAppRepository() {
            // Needs both the API service and the auth repository from the user auth provider;
            // either being null throws NullPointerException.
            return new NotificationSettingsUpdater((ApiService) Preconditions.checkNotNullFromComponent(this.providerModule.getService()), (AuthViewModelState) Preconditions.checkNotNullFromComponent(this.networkModule.getUserAuthRepository()));
        }

        private NotificationsFetcher createPaymentRepository() {
            // Passes the user notifications fetcher first and the provider notifications fetcher
            // second.
            return new NotificationsFetcher(createLocalStore(), createApiService());
        }

        private UserNotificationsFetcher createLocalStore() {
            return new UserNotificationsFetcher((ApiService) Preconditions.checkNotNullFromComponent(this.providerModule.getService()));
        }

        private RideUpdatesViewModel createManager() {
            return new RideUpdatesViewModel(createAppManager(), createAppRepository());
        }

        private ProviderNotificationSettingsFetcher createProvider() {
            return new ProviderNotificationSettingsFetcher((ApiService) Preconditions.checkNotNullFromComponent(this.providerModule.getService()));
        }

        @Override
        public BaseViewModel getSheetManager() {
            return createManager();
        }
    }

    public static final class Builder {
        private AppDependencies appComponent;
        private ApiServiceProvider networkModule;
        private UserComponent intermediateState;
        private UserAuthRepositoryProvider providerModule;

        /**
         * Supplies the UserAuthRepositoryProvider, which ComponentImpl uses as the source of the
         * updater's auth repository.
         */
        public Builder setNetworkModule(final UserAuthRepositoryProvider userAuthRepository) {
            this.providerModule = (UserAuthRepositoryProvider) Preconditions.checkNotNull(userAuthRepository);
            return this;
        }

        public Builder setAppComponent(final AppDependencies dependencies) {
            this.appComponent = (AppDependencies) Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Checks the app component, API provider, auth provider and user component in that order,
         * so the first missing one is named in the exception.
         */
        public SheetManagerProvider build() {
            Preconditions.checkBuilderRequirement(this.appComponent, AppDependencies.class);
            Preconditions.checkBuilderRequirement(this.networkModule, ApiServiceProvider.class);
            Preconditions.checkBuilderRequirement(this.providerModule, UserAuthRepositoryProvider.class);
            Preconditions.checkBuilderRequirement(this.intermediateState, UserComponent.class);
            return new ComponentImpl(this.appComponent, this.networkModule, this.providerModule, this.intermediateState);
        }

        /**
         * Supplies the ApiServiceProvider, from which every fetcher and the updater obtain their
         * ApiService.
         */
        public Builder setProviderModule(final ApiServiceProvider networkModule) {
            this.networkModule = (ApiServiceProvider) Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder setBusModule(final UserComponent busModule) {
            // Supplies the UserComponent, which provides the profile action for the settings
            // repository.
            this.intermediateState = (UserComponent) Preconditions.checkNotNull(busModule);
            return this;
        }

        private Builder() {
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
