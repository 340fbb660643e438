/*
 * Builds SafetyDependencies from an app component. The builder accepts only the app component and
 * always supplies a new default PersistenceRepositoryFactory. No created object is cached. Each
 * getPreferenceFlag call asks the factory for a new repository over the app's SharedPreferences,
 * and each getSafetyCheck call wraps a further new repository in a SeenStatusCondition.
 */
package autonomous.onboarding;

import android.content.SharedPreferences;

import app.startup.AppDependencies;

import dagger.internal.Preconditions;

public abstract class SafetyDependenciesFactory {

    private static final class DependenciesImpl implements SafetyDependencies {
        private final AppDependencies appComponent;
        private final DependenciesImpl self;
        private final PersistenceRepositoryFactory flagModule;

        private DependenciesImpl(PersistenceRepositoryFactory flagModule, AppDependencies appComponent) {
            this.self = this;
            this.flagModule = flagModule;
            this.appComponent = appComponent;
        }


        @Override
        public PersistenceRepository getPreferenceFlag() {
            // A null SharedPreferences from the app component throws NullPointerException before
            // the factory is called; a null repository from the factory throws as well.
            return PreferenceFlagModule.createPreferenceFlag(this.flagModule, (SharedPreferences) Preconditions.checkNotNullFromComponent(this.appComponent.getPreferences()));
        }

        @Override
        public SafetyCheck getSafetyCheck() {
            return createSafetyCheck();
        }

        /**
         * The condition gets its own repository instance, separate from any returned to
         * getPreferenceFlag callers.
         */
        private SeenStatusCondition createSafetyCheck() {
            return new SeenStatusCondition(getPreferenceFlag());
        }
    }

    public static final class Builder {
        private AppDependencies appComponent;
        private PersistenceRepositoryFactory flagModule;

        public Builder setAppComponent(final AppDependencies dependencies) {
            this.appComponent = (AppDependencies) Preconditions.checkNotNull(dependencies);
            return this;
        }

        public SafetyDependencies build() {
            if (this.flagModule == null) {
                this.flagModule = new PersistenceRepositoryFactory();
            }
            // Throws IllegalStateException when setAppComponent was never called.
            Preconditions.checkBuilderRequirement(this.appComponent, AppDependencies.class);
            return new DependenciesImpl(this.flagModule, this.appComponent);
        }

        private Builder() {
        }
    }

    public static Builder builder() {
        return new Builder();
    }

}
