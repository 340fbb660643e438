package app.flow

/**
 * The value that was awaited. None (no signed-in user's profile) fails the caller, as the first
 * value of an empty flow does.
 */
fun <T : Any> T?.firstValue(): T = this ?: throw NoSuchElementException("No value was emitted")
