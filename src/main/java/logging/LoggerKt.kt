package logging

/**
 * Convenience logger helpers.
 */
fun Any.logWarning(throwable: Throwable) {
    if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(this, null, throwable)
    }
}

fun Any.logError(throwable: Throwable) {
    if (Logger.isLoggable(LogLevel.ERROR)) {
        Logger.error(this, null, throwable)
    }
}

/**
 * The tag is derived on every call, since nothing here caches it.
 */
internal fun tagOf(value: Any): String {
    return deriveTag(value)
}

// Strings are used as they are; for other values the class name is cut before
// a file-class "Kt$" marker or a nested-class "$".
private fun deriveTag(value: Any): String {
    // For a lambda or object declared in file Foo.kt inside package p, a name like "p.FooKt$bar$1"
    // becomes "p.Foo".
    return when (value) {
        is String -> value
        else -> {
            val raw = value.javaClass.name
            // The file-class marker is checked first, since such names also contain a plain "$".
            if (raw.contains("Kt$")) {
                raw.substringBefore("Kt$")
            } else if (raw.contains("$")) {
                raw.substringBefore("$")
            } else {
                raw
            }
        }
    }
}

/** Logs a warning with a lazily built message; the block only runs when warnings are logged. */
fun Any.logWarn(throwable: Throwable?, message: () -> Any?) {
    if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(this, message()?.toString(), throwable)
    }
}

/** Logs an error with a lazily built message; the block only runs when errors are logged. */
fun Any.logError(throwable: Throwable?, message: () -> Any?) {
    if (Logger.isLoggable(LogLevel.ERROR)) {
        Logger.error(this, message()?.toString(), throwable)
    }
}
