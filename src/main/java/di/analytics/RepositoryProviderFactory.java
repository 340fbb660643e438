/*
 * Dagger binding factory for ConfigProvider: each get() fetches a BootstrapRepository and a
 * UserProfileRepository from its two providers and passes both to
 * TrackingModule.provideTrackingConfiguration. The factory keeps no result, so whether the same
 * instance comes back depends on the providers and scoping around it.
 */
package di.analytics;

import javax.inject.Provider;

import app.bootstrap.BootstrapRepository;

import app.userprofile.UserProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryProviderFactory implements Factory {
    /**
     * Must yield a UserProfileRepository, not a config object; get() casts to that type, so a
     * wrong binding fails with ClassCastException.
     */
    private final Provider configProvider;
    private final Provider dataSourceProvider;
    private final TrackingModule module;

    public RepositoryProviderFactory(TrackingModule module, Provider dataSourceProvider, Provider configProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
        this.configProvider = configProvider;
    }

    public static RepositoryProviderFactory create(TrackingModule module, Provider dataSourceProvider, Provider configProvider) {
        return new RepositoryProviderFactory(module, dataSourceProvider, configProvider);
    }

    /**
     * A null from the module is rejected here with NullPointerException.
     */
    public static ConfigProvider provideRepository(TrackingModule instance, BootstrapRepository dataSource, UserProfileRepository config) {
        return Preconditions.checkNotNull(instance.provideTrackingConfiguration(dataSource, config));
    }

    @Override
    public ConfigProvider get() {
        return provideRepository(module, (BootstrapRepository) dataSourceProvider.get(), (UserProfileRepository) configProvider.get());
    }
}
