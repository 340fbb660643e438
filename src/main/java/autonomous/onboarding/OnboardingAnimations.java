/*
 * Holds two Android resource identifiers as mutable public static int fields.
 */
package autonomous.onboarding;

public abstract class OnboardingAnimations {

    public static int messageResId = 2131755009;

    public static int titleResId = 2131755010;
}
