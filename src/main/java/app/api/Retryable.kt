package app.api

import result.Result2

data object Retryable {
    /**
     * Runs [block] and hands its value to [onSuccess]. While that fails with a [ConflictException],
     * a new value is fetched with [retryBlock] and tried again, up to [maxAttempts] times.
     * A failure that remains is handed to [onFailure].
     */
    suspend fun <T, R> retry(
        block: suspend () -> T,
        retryBlock: suspend () -> T,
        onSuccess: suspend (T) -> R,
        onFailure: suspend (Exception) -> R,
        maxAttempts: Int = 4,
    ): R {
        var value: T = block()
        var result: Result2<R, Exception> = runCatching {
            onSuccess(value)
        }

        if (result.shouldRetry()) {
            // The first call is not counted, so onSuccess can run up to maxAttempts + 1 times;
            // with the default of 4 that is five calls in all.
            for (attempt in 0 until maxAttempts) {
                value = retryBlock()
                result = runCatching {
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
            is Result2.ApiSuccess -> {
                result.value
            }

            is Result2.ApiFailure -> {
                onFailure(result.error)
            }
        }
    }

    /**
     * Only a failure whose exception is ConflictException counts; successes and other exceptions
     * never retry.
     */
    private fun Result2<*, Exception>.shouldRetry(): Boolean =
        this is Result2.ApiFailure && error.isConflict()

    /** The value of [block] as a success, or the exception it throws as a failure. */
    private inline fun <T> runCatching(block: () -> T): Result2<T, Exception> =
        try {
            Result2.ApiSuccess(block())
        } catch (e: Exception) {
            Result2.ApiFailure(e)
        }

    private fun Throwable.isConflict() = this is ConflictException

    data object ConflictException : Exception()
}
