package autonomous.onboarding;

import androidx.lifecycle.g0_2;

public abstract class AutonomousOnboardingViewModel extends g0_2 {

    /**
     * Ends the onboarding flow; subclasses define what stopping does.
     */
    public abstract void stop();
}
