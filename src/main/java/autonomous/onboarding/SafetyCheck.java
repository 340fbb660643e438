package autonomous.onboarding;

/**
 * Represents a check that determines whether certain safety conditions are met.
 */
public interface SafetyCheck {

    /**
     * Evaluates the condition; SeenStatusCondition implements it over the preference flag.
     */
    boolean invoke();
}
