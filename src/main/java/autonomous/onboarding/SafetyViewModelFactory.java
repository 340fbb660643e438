/*
 * Builds a SafetyViewModelProvider from SafetyDependencies and an AnalyticsSeenHandler, and the
 * builder requires both. Each getViewModel call creates a new DismissibleOnboardingViewModel. It
 * takes a freshly requested preference repository from the dependencies and the handler's boolean
 * read at that moment. The view model therefore receives a plain boolean, not the handler itself.
 */
package autonomous.onboarding;

import app.startup.AppDependencies;

import dagger.internal.Preconditions;

/**
 * Provides instances of safety view models.
 */
public abstract class SafetyViewModelFactory {

    private static final class ProviderImpl implements SafetyViewModelProvider {
        private final SafetyDependencies safetyDependencies;
        private final ProviderImpl self;
        private final AnalyticsSeenHandler seatbeltStatus;

        private ProviderImpl(AnalyticsSeenHandler seatbeltStatus, SafetyDependencies safetyDependencies) {
            this.self = this;
            this.seatbeltStatus = seatbeltStatus;
            this.safetyDependencies = safetyDependencies;
        }

        private DismissibleOnboardingViewModel createSafetyViewModel() {
            // Throws NullPointerException if the dependencies return a null repository.
            return new DismissibleOnboardingViewModel((PersistenceRepository) Preconditions.checkNotNullFromComponent(this.safetyDependencies.getPreferenceFlag()),
                    this.seatbeltStatus.isEnabled());
        }

        @Override
        public AutonomousOnboardingViewModel getViewModel() {
            return createSafetyViewModel();
        }
    }

    public static final class Builder {
        private SafetyDependencies safetyDependencies;
        private AnalyticsSeenHandler seatbeltStatus;

        public Builder setSafetyDependencies(final SafetyDependencies dependencies) {
            this.safetyDependencies = (SafetyDependencies) Preconditions.checkNotNull(dependencies);
            return this;
        }

        public SafetyViewModelProvider build() {
            // Checked before the dependencies, so when both are missing the error names
            // AnalyticsSeenHandler.
            Preconditions.checkBuilderRequirement(this.seatbeltStatus, AnalyticsSeenHandler.class);
            Preconditions.checkBuilderRequirement(this.safetyDependencies, SafetyDependencies.class);
            return new ProviderImpl(this.seatbeltStatus, this.safetyDependencies);
        }

        public Builder setSeatbeltStatus(final AnalyticsSeenHandler seatbeltStatus) {
            // Passing null throws NullPointerException here rather than at build.
            this.seatbeltStatus = (AnalyticsSeenHandler) Preconditions.checkNotNull(seatbeltStatus);
            return this;
        }

        private Builder() {
        }
    }

    public static Builder builder() {
        return new Builder();
    }

}
