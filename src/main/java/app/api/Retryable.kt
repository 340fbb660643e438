package app.api

import cc.Result
import cc.isFailureAnd

data object Retryable {
    /**
     * Runs [block] and hands its value to [onSuccess]. While that fails with a [ConflictException],
     * a new value is fetched with [retryBlock] and tried again, up to [maxAttempts] times.
     * A failure that remains is handed to [onFailure].
     */
    suspend fun <T> retry(
        block: suspend () -> T,
        retryBlock: suspend () -> T,
        onSuccess: suspend (T) -> T,
        onFailure: suspend (Exception) -> T,
        maxAttempts: Int = 4,
    ): T {
        var value: T = block()
        var result: Result<T, Exception> = Result.runCatching {
            onSuccess(value)
        }

        if (result.shouldRetry()) {
            // The first call is not counted, so onSuccess can run up to maxAttempts + 1 times;
            // with the default of 4 that is five calls in all.
            for (attempt in 0 until maxAttempts) {
                value = retryBlock()
                result = Result.runCatching {
                    onSuccess(value)
                }

                // Any outcome other than a conflict, success or another failure, ends the loop at
                // once.
                if (!result.shouldRetry()) {
                    break
                }
            }
        }

        // Once attempts run out, a result that still holds a conflict goes to onFailure like any
        // other failure.
        return when (result) {
            is Result.ApiSuccess -> {
                result.value
            }

            is Result.ApiFailure -> {
                onFailure(result.exception)
            }
        }
    }

    /**
     * Only a failure whose exception is ConflictException counts; successes and other exceptions
     * never retry.
     */
    private fun Result<*, Exception>.shouldRetry(): Boolean =
        isFailureAnd { it.isConflict() }

    private fun Throwable.isConflict() = this is ConflictException

    data object ConflictException : Exception()
}
