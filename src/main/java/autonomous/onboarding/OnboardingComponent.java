package autonomous.onboarding;

/** The onboarding component, as the ride status component takes it: its seen check. */
public interface OnboardingComponent {
    OnboardingFlow getOnboardingFlow();
}
