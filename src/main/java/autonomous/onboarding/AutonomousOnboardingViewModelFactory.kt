/*
 * Creates the onboarding view model by building a safety component from the onboarding
 * dependencies and a seen handler that wraps the flag.
 */
package autonomous.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class AutonomousOnboardingViewModelFactory(
    private val seen: Boolean
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted; the component's viewModel is cast to the requested type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SafetyViewModelFactory.builder()
            .setSafetyDependencies(OnboardingComponentFactory.createComponent())
            .setSeatbeltStatus(AnalyticsSeenHandler(seen))
            .build()
            .viewModel as T
}
