/*
 * Defines the colour sets a step badge can take: each state returns three colour resource ids,
 * which NumberedStepsRow resolves and passes to NumberedStep.
 */
package app.ui.composables

import resources.ColorRes

interface StepColors {
    fun getBackgroundColor(): Int

    fun getStrokeColor(): Int

    fun getTextColor(): Int

    /**
     * Upcoming uses one foreground resource for both outline and digits, so the ring matches the
     * number text over its own background; any id can be replaced through the constructor.
     */
    data class Upcoming(
        private val backgroundColor: Int = ColorRes.stepUpcomingBackground,
        private val textColor: Int = ColorRes.stepUpcomingForeground,
        private val strokeColor: Int = ColorRes.stepUpcomingForeground,
    ) : StepColors {
        override fun getBackgroundColor(): Int = backgroundColor

        override fun getStrokeColor(): Int = strokeColor

        override fun getTextColor(): Int = textColor
    }

    /**
     * InProgress fills and outlines with the same colour, so its ring does not stand out from the
     * fill, and the digits use the shared active text colour.
     */
    data class InProgress(
        private val backgroundColor: Int = ColorRes.stepInProgress,
        private val textColor: Int = ColorRes.stepActiveText,
        private val strokeColor: Int = ColorRes.stepInProgress,
    ) : StepColors {
        override fun getBackgroundColor(): Int = backgroundColor

        override fun getStrokeColor(): Int = strokeColor

        override fun getTextColor(): Int = textColor
    }

    /**
     * Done follows the same pattern as InProgress with its own fill colour, and shares the active
     * text colour; as data classes, two instances are equal when all three ids match.
     */
    data class Done(
        private val backgroundColor: Int = ColorRes.stepDone,
        private val textColor: Int = ColorRes.stepActiveText,
        private val strokeColor: Int = ColorRes.stepDone,
    ) : StepColors {
        override fun getBackgroundColor(): Int = backgroundColor

        override fun getStrokeColor(): Int = strokeColor

        override fun getTextColor(): Int = textColor
    }
}
