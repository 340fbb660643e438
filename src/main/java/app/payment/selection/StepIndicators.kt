/*
 * Turns the current step's position in a StepsOverview into a row of indicator colours, one for
 * each step. The kind of Ready step decides which Tab's number is looked up.
 */
package app.payment.selection

import app.onboarding2.StepsOverview
import app.ui.composables.StepColors
import registration.FormPhase as FlowState

/**
 * With currentStepNumber 2 and stepCount 4, this gives Done, InProgress, Upcoming, Upcoming. A
 * null number gives no indicators, and so does a stepCount of 0, because 1..0 is empty.
 */
private fun buildIndicators(currentStepNumber: Int?, stepCount: Int): List<StepColors> {
    return if (currentStepNumber != null) {
        (1..stepCount).map { index ->
            when {
                index < currentStepNumber -> StepColors.Done()
                index == currentStepNumber -> StepColors.InProgress()
                else -> StepColors.Upcoming()
            }
        }
    } else {
        emptyList()
    }
}

fun StepsOverview.getStepIndicators(step: FlowState.Ready.Step): List<StepColors> {
    // This when has no else branch, so adding a new Ready.Step subtype stops compilation until a
    // branch is added here.
    return when (step) {
        is FlowState.Ready.Details -> buildIndicators(
            currentStepNumber = this.getStepNumber(Tab.DETAILS),
            stepCount = this.stepCount
        )

        is FlowState.Ready.Payments -> buildIndicators(
            currentStepNumber = this.getStepNumber(Tab.PAYMENTS),
            stepCount = this.stepCount
        )

        is FlowState.Ready.Permissions -> buildIndicators(
            currentStepNumber = this.getStepNumber(Tab.PERMISSIONS),
            stepCount = this.stepCount
        )
    }
}
