package autonomous.onboarding;

/**
 * Group of dependencies for the onboarding safety features.
 */
public interface SafetyDependencies {

    /**
     * Retrieves the safety check.
     */
    SafetyCheck getSafetyCheck();

    /**
     * Retrieves the repository holding the preference flag.
     */
    PersistenceRepository getPreferenceFlag();
}
