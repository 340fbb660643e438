/*
 * Maps each source item to a Flowable.timer for the next delay in the sequence; concatMap runs
 * these timers one after another, each emitting 0L when its delay elapses.
 */
package app.retry

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

fun <T : Any> retryAfterDelays(
    source: Flowable<T>,
    delays: Sequence<Long> = fibonacciDelays(),
    timeUnit: TimeUnit = TimeUnit.SECONDS,
    timeoutScheduler: Scheduler = Schedulers.computation()
): Flowable<Long> {
    val zip = source.zipWith(
        delays.asIterable(), {
            t: T,
            n: Long -> keepDelay(t, n)
        }
    )
    // Each delay goes to Flowable.timer together with timeUnit and timeoutScheduler.
    return zip.concatMap { t ->
        Flowable.timer(
            t,
            timeUnit,
            timeoutScheduler
        )
    }
}

/**
 * Discards the source item, keeping only its paired delay.
 */
private fun <T> keepDelay(n: T, delay: Long) = delay
