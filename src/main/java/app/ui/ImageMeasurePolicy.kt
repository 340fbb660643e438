/*
 * Sizes childless image layouts to the minimum of the incoming constraints and places nothing.
 */
package app.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object ImageMeasurePolicy : MeasurePolicy {
    @Suppress("EXTENSION_SHADOWED_BY_MEMBER")
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // For example, under fillMaxSize with 1080x1920 constraints, min equals max, giving
        // 1080x1920. Without any size modifier, min is 0, giving 0x0.
        return layout(constraints.minWidth, constraints.minHeight) { }
    }
}
