/*
 * Signals going back from the given tab, exposed as step.
 */
package registration

import app.payment.selection.Tab

data class StepNavigateBack(val currentStep: Tab) : RegistrationSignal.Confirm {
    override val step: Tab get() = currentStep
}
