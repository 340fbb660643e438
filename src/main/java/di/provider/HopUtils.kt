/*
 * Hop timing helpers. One decides whether schedules should be checked, using a two-hour window.
 * The other computes a hop's duration in whole minutes from its start and end time selections.
 */
package di.provider

import app.booking.HopTimeMapper
import app.booking.TimeSelection
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * With an intended time of 10:00, an instant of 11:30 is within the window and 12:30 is not. An
 * intended time after the instant gives a negative gap, which always passes.
 */
private val checkWindow = Duration.of(2L, ChronoUnit.HOURS)

// Schedules are only checked when the intended time is not more than the check window before the instant
private fun shouldCheckScheduler(
    scheduledTime: String?,
    instant: Instant,
    intendedTime: Instant?
) =
    scheduledTime != null && (intendedTime == null || Duration.between(intendedTime, instant) <= checkWindow)

private val ApiOfferedSolution.Hop.durationIgnoringSeconds: Int
    get() {
        // For a range, the start of the range is used for both ends. Truncation drops seconds, so
        // 10:00:50 to 10:05:10 counts as 5 minutes.
        val scheduledAtStart =
            when (val startTimeSelection = HopTimeMapper.toTimeSelection(this.startTime)) {
                is TimeSelection.Single -> startTimeSelection.time
                is TimeSelection.Range -> startTimeSelection.start
                TimeSelection.MissingOrFaulty -> Instant.MIN
            }.truncatedTo(ChronoUnit.MINUTES)
        val scheduledAtEnd =
            when (val endTimeSelection = HopTimeMapper.toTimeSelection(this.endTime)) {
                is TimeSelection.Single -> endTimeSelection.time
                is TimeSelection.Range -> endTimeSelection.start
                // Without a usable end time, the end is the start plus the hop's duration in
                // seconds.
                TimeSelection.MissingOrFaulty -> scheduledAtStart.plusSeconds(this.duration)
            }.truncatedTo(ChronoUnit.MINUTES)
        // toMinutes drops any partial minute. The result is negative when the end precedes the
        // start.
        return Duration.between(scheduledAtStart, scheduledAtEnd).toMinutes().toInt()
    }
