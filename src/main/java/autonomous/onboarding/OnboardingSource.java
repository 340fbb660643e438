package autonomous.onboarding;

/** Whether the autonomous-vehicle onboarding was seen, as the ride's onboarding feature reads it. */
public interface OnboardingSource extends SafetyCheck {
}
