/*
 * Signals retryWithDelays to wait its next delay and retry.
 */
package app.retry

import app.connectivity.ActionOutcome

data class DelayedRetryException(val customError: ActionOutcome? = null) : Throwable()
