/*
 * Works out the onboarding steps from three feature flags. DETAILS always comes first, PAYMENTS
 * follows only when payments are enabled, and PERMISSIONS comes last when analytics or marketing
 * is enabled. Counting, numbering and navigation all rebuild this list or follow the same rules.
 */
package app.onboarding2

import app.payment.selection.Tab

data class StepsOverview(val isPaymentsEnabled: Boolean, val isAnalyticsEnabled: Boolean, val isMarketingEnabled: Boolean) {

    val stepCount: Int
        get() {
            return this.buildSteps().size
        }

    /**
     * Positions start at 1. A step that is not in the list gives 0: with payments off and
     * analytics on, PAYMENTS gives 0 and PERMISSIONS gives 2.
     */
    fun getStepNumber(step: Tab): Int {
        return this.buildSteps().indexOf(step) + 1
    }

    fun getNextStep(currentStep: Tab): Tab?  {
        @Suppress("KotlinConstantConditions")
        return when (currentStep) {
            Tab.DETAILS ->
                if (isPaymentsEnabled) { Tab.PAYMENTS }
                else if (isAnalyticsEnabled || isMarketingEnabled) { Tab.PERMISSIONS } else null

            Tab.PAYMENTS ->
                if (isAnalyticsEnabled || isMarketingEnabled) { Tab.PERMISSIONS } else null

            Tab.PERMISSIONS ->
                null
        }
    }

    fun getPreviousStep(currentStep: Tab): Tab? {
        @Suppress("KotlinConstantConditions")
        return when (currentStep) {
            Tab.DETAILS -> null
            Tab.PAYMENTS -> Tab.DETAILS
            // Goes back past PAYMENTS when it is not part of the sequence.
            Tab.PERMISSIONS -> if (isPaymentsEnabled) { Tab.PAYMENTS } else  Tab.DETAILS
        }
    }

    private fun buildSteps(): List<Tab> {
        return mutableListOf<Tab>().apply {
            this.add(Tab.DETAILS)
            if (isPaymentsEnabled) {
                this.add(Tab.PAYMENTS)
            }
            if (isAnalyticsEnabled || isMarketingEnabled) {
                this.add(Tab.PERMISSIONS)
            }
        }
    }
}
