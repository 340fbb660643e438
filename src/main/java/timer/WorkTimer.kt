/*
 * Arms a per-token timeout that asks the launcher to stop the work once timeoutMillis has passed,
 * 90 minutes by default. schedule records the runnable under the lock before giving it to the
 * scheduler, so cancel can look it up and cancel it.
 */
package timer

import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import androidx.work.RunnableScheduler
import java.util.concurrent.TimeUnit

class WorkTimer @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90L),
) {
    private val lock = Any()
    private val runnables: MutableMap<StartStopToken, Runnable>

    init {
        this.runnables = mutableMapOf()
    }

    fun schedule(token: StartStopToken) {
        // Stops the work with reason code 3 once the delay has passed
        val runnable = Runnable { launcher.stopWorkWithReason(token, 3) }
        // Scheduling the same token again replaces the stored runnable, so a later cancel reaches
        // only the newest one.
        synchronized(lock) { runnables.put(token, runnable) }
        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }

    fun cancel(token: StartStopToken) {
        val runnable = synchronized(lock) { runnables.remove(token) }
        // For an unknown or already cancelled token, remove returns null and nothing is cancelled.
        runnable?.let(runnableScheduler::cancel)
    }
}
