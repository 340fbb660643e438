/*
 * Supplies the passengers DAO to Dagger. get asks the database provider for a PassengerDatabase,
 * hands it to the module's providePassengerAndOptionsDao and returns the result. The static
 * helpers let the same call run without a factory instance.
 */
package cache;

import com.dormeria.feature.ride.creation.actions.util.PassengerAndOptionsDao;
import com.dormeria.feature.ride.creation.actions.util.PassengerDatabase;

/**
 * Provider for the DAO of the passengers database.
 */
public final class CacheFactory implements dagger.internal.Factory {
    private final CacheModule module;
    private final javax.inject.Provider databaseProvider;

    public CacheFactory(CacheModule module, javax.inject.Provider databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static CacheFactory create(CacheModule module, javax.inject.Provider databaseProvider) {
        return new CacheFactory(module, databaseProvider);
    }

    public static PassengerAndOptionsDao providePassengerAndOptionsDao(CacheModule instance, PassengerDatabase database) {
        // checkNotNullFromProvides rejects a null DAO from the module, so a null never reaches an
        // injection site.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePassengerAndOptionsDao(database));
    }

    @Override
    public PassengerAndOptionsDao get() {
        return providePassengerAndOptionsDao(this.module, (PassengerDatabase) this.databaseProvider.get());
    }
}
