package autonomous.onboarding;

/**
 * Group of dependencies for the onboarding safety features.
 */
public interface SafetyDependencies extends OnboardingComponent {

    /**
     * Retrieves the safety check.
     */
    SafetyCheck getSafetyCheck();

    /**
     * Retrieves the repository holding the preference flag.
     */
    PersistenceRepository getPreferenceFlag();

    /** The safety check, as the ride status component reads it. */
    @Override
    default OnboardingFlow getOnboardingFlow() {
        SafetyCheck check = getSafetyCheck();
        return check::invoke;
    }
}
