/*
 * Seven Android resource identifiers kept as non-final public static ints, so any assignment
 * elsewhere changes what later readers see.
 */
package autonomous.onboarding;

public abstract class OnboardingStrings {

    public static int resIdA = 2131820648;

    public static int resIdB = 2131820649;

    public static int resIdC = 2131820650;

    public static int resIdD = 2131820651;

    public static int resIdE = 2131820652;

    public static int resIdF = 2131820653;

    public static int resIdG = 2131820654;
}
