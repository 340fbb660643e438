package autonomous.onboarding;

/**
    Holds the flag passed to the onboarding view model.
*/
public final class AnalyticsSeenHandler {

    /**
     * Fixed at construction; passed by SafetyViewModelFactory into the view model.
     */
    private final boolean enabled;

    public AnalyticsSeenHandler(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
