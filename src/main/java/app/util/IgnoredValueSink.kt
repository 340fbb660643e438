package app.util

/**
 * Takes a value that the caller reads but does not use.
 */
object IgnoredValueSink {
    @Suppress("UNUSED_PARAMETER")
    fun consume(value: Any?) = Unit
}
