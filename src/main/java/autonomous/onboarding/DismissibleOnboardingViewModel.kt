/*
 * An onboarding view model that persists the seen flag on dismissal only when markSeenOnDismiss is
 * true.
 */
package autonomous.onboarding

internal class DismissibleOnboardingViewModel(
    private val persistence: PersistenceRepository,
    private val markSeenOnDismiss: Boolean
) : AutonomousOnboardingViewModel() {
    override fun onDismissed() {
        if (markSeenOnDismiss) {
            persistence.markSeen()
        }
    }
}
