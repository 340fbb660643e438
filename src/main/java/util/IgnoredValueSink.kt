package util

/**
 * Takes values that a caller is handed but does not use, so that they are visibly dropped.
 */
object IgnoredValueSink {
    @JvmStatic
    fun consume(value: Any?) = Unit
}
