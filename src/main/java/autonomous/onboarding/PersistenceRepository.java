package autonomous.onboarding;

/**
 * Represents a repository for persisting preference flags and settings.
 */
public interface PersistenceRepository {

    /**
     * Resets the stored state; implementations decide what get() returns afterwards.
     */
    void markSeen();

    /**
     * Retrieves the current preference flag value.
     */
    boolean get();
}
