package app.auth

// Runs block up to `times` times; failures of all but the last attempt are swallowed.
suspend fun <T> retry(times: Int, block: suspend () -> T): T {
    // With times of 1 or less no attempt is guarded, so only the final unguarded call runs and its
    // exception propagates.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Exception) {
            // try again
        }
    }
    return block()
}
