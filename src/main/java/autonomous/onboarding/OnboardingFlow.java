package autonomous.onboarding;

/** The onboarding component's seen check, as the ride status component takes it. */
public interface OnboardingFlow extends OnboardingSource {
}
