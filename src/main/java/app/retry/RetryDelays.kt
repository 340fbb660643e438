package app.retry

import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Fibonacci numbers 0, 1, 1, 2, 3, ...; the sequence stops growing once the next number exceeds limit.
fun fibonacciDelays(limit: Int = Int.MAX_VALUE): Sequence<Long> {
    // Once second exceeds limit the pair stops changing, so the sequence repeats one number
    // forever. With limit 3 it gives 0, 1, 1, 2, 3, 3, 3, ...
    return generateSequence(0L to 1L, {
        if (it.second <= limit)
            it.second to it.first + it.second
        else it
    }).map(Pair<Long, Long>::first)
}

// Runs block up to limit times, waiting the next delay in seconds after each DelayedRetryException.
suspend fun <T> retryWithDelays(
    limit: Int = Int.MAX_VALUE,
    delays: Sequence<Long> = fibonacciDelays(),
    block: suspend () -> T
): T {
    // Starting at 1 skips the leading 0, so waits run 1, 1, 2, 3, 5 seconds with the default
    // delays.
    var delayIndex = 1
    // A limit of 1 or less gives no retries and calls block once.
    repeat(limit - 1) {
        try {
            return block()
        } catch (e: DelayedRetryException) {
            delay(delays.drop(delayIndex++).first().toDuration(DurationUnit.SECONDS))
        }
    }
    // The final attempt is unguarded, so its DelayedRetryException reaches the caller.
    return block()
}
