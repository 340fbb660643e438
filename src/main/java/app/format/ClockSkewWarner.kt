/*
 * Turns the offset stream of a MutableClock into a one-shot warning exposed through getSettings.
 * Each offset is checked against the threshold and the instance's enabled flag, mapped to Unit,
 * and then clears that flag, which nothing sets back, so later offsets are dropped.
 */
package app.format

import io.reactivex.rxjava3.core.Observable
import java.time.Duration

class ClockSkewWarner(
    timeOffsetProvider: MutableClock,
    warningThresholdDuration: Duration
) : SettingsHolder {

    private var enabled = true
    private val warnings: Observable<Unit>

    constructor(timeOffsetProvider: MutableClock): this(timeOffsetProvider, Duration.ofMinutes(3))

    init {
        require(warningThresholdDuration > Duration.ZERO) {
            "Warning threshold duration must be positive: $warningThresholdDuration"
        }
        // Emits only for the first offset beyond the threshold, then stays silent.
        warnings = timeOffsetProvider.getInstant()
            .filter { offset -> isOffsetExceeded(warningThresholdDuration, offset) }
            .map { discardOffset(it) }
            .doOnNext { disableWarnings(it) }
    }

    private fun isOffsetExceeded(
        threshold: Duration,
        offset: Duration
    ): Boolean {
        // The check uses the absolute offset and is strict: with the three-minute default, -4
        // minutes warns but exactly 3 minutes does not.
        return enabled
            && offset.abs() > threshold
    }

    private fun discardOffset(it: Duration) = Unit

    private fun disableWarnings(it: Unit) {
        enabled = false
    }

    override fun getSettings(): Observable<Unit> {
        return warnings
    }
}
