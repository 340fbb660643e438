package autonomous.onboarding;

/**
 * View model provider for safety screens.
 */
public interface SafetyViewModelProvider {

    /**
     * The shown implementation builds a new view model on every call.
     */
    AutonomousOnboardingViewModel getViewModel();
}
