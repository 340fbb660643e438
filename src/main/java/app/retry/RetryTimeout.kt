package app.retry

import gh.h_2
import gh.t_2
import java.util.concurrent.TimeUnit

fun <T> retryAfterDelays(
    source: h_2<T>,
    delays: Sequence<Long> = fibonacciDelays(),
    timeUnit: TimeUnit = TimeUnit.SECONDS,
    timeoutScheduler: t_2 = Gh.a_2.a()
): h_2<Long> {
    // Pairs each source item with the next delay and keeps only the delay.
    val zip = source.x(
        delays.asIterable(), {
            t: T,
            n: Long -> keepDelay(t, n)
        }
    )
    // Each delay goes to h_2.v together with timeUnit and timeoutScheduler.
    return zip.e { t ->
        h_2.v(
            t,
            timeUnit,
            timeoutScheduler
        )
    }
}

private fun <T> keepDelay(n: T, delay: Long) = delay
