/*
 * Signals that the step for the given tab is done, exposed as step.
 */
package registration

import app.payment.selection.Tab

data class StepIsCompleted(val currentStep: Tab) : RegistrationSignal.Ready {
    override val step: Tab get() = currentStep
}
