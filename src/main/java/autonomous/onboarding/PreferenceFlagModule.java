/*
 * Dagger provision helper that asks the factory for a repository over the given SharedPreferences.
 * It throws NullPointerException if the factory returns null.
 */
package autonomous.onboarding;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PreferenceFlagModule implements Factory<PersistenceRepository> {

    public static PersistenceRepository createPreferenceFlag(final PersistenceRepositoryFactory module, final SharedPreferences sharedPreferences) {
        return (PersistenceRepository) Preconditions.checkNotNullFromProvides(module.createRepository(sharedPreferences));
    }
}
