/*
 * A chosen time is one instant, a start-to-end range, or MissingOrFaulty when neither could be
 * formed.
 */
package app.booking

import java.time.Instant
import kotlin.ranges.ClosedRange

sealed class TimeSelection {

    data class Single(val time: Instant) : TimeSelection()

    data class Range(
        val start: Instant,
        val end: Instant,
        val range: ClosedRange<Instant> = start..end
    ) : TimeSelection()

    data object MissingOrFaulty : TimeSelection()
}
