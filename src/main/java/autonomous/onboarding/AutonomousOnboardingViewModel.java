/*
 * Abstract AndroidX ViewModel base that makes subclasses implement onDismissed.
 */
package autonomous.onboarding;

import androidx.lifecycle.ViewModel;

public abstract class AutonomousOnboardingViewModel extends ViewModel {

    public abstract void onDismissed();
}
