/*
 * Supplies PassengerDatabase to Dagger. get takes the Application from its provider and passes it
 * to CacheModule.provideDatabase, which builds the Room database; CacheFactory then reads its DAO
 * from that database.
 */
package cache;

import android.app.Application;

import com.dormeria.feature.ride.creation.actions.util.PassengerDatabase;

/**
 * Provider for the passengers database, built from the application.
 */
public final class CacheStoreFactory implements dagger.internal.Factory {
    private final CacheModule module;
    private final javax.inject.Provider applicationProvider;

    public CacheStoreFactory(CacheModule module, javax.inject.Provider applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static CacheStoreFactory create(CacheModule module, javax.inject.Provider applicationProvider) {
        return new CacheStoreFactory(module, applicationProvider);
    }

    public static PassengerDatabase provideDatabase(CacheModule instance, Application application) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDatabase(application));
    }

    @Override
    public PassengerDatabase get() {
        // Each call builds a new database through the module, because this factory keeps no
        // instance of its own.
        return provideDatabase(this.module, (Application) this.applicationProvider.get());
    }
}
