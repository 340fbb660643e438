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
 * The message is built only when the level is loggable; the receiver gives the tag. (Also the
 * forms with a throwable, logWarn(throwable) { } and logError(throwable) { }.)
 */
fun Any.logError(throwable: Throwable? = null, message: () -> Any?) {
    if (Logger.isLoggable(LogLevel.ERROR)) {
        Logger.error(this, message()?.toString(), throwable)
    }
}

fun Any.logWarning(throwable: Throwable? = null, message: () -> Any?) {
    if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(this, message()?.toString(), throwable)
    }
}

fun Any.logWarn(throwable: Throwable? = null, message: () -> Any?) = logWarning(throwable, message)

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

/** Logs [throwable] as a warning under the tag of [tag]. */
@JvmName("logWarningTagged")
fun logWarning(tag: Any, throwable: Throwable) {
    tag.logWarning(throwable)
}

/** Logs [message] at WARN under the tag of [tag], with [throwable] when there is one. */
@JvmName("logWarningWithTag")
fun logWarning(tag: Any, throwable: Throwable? = null, message: () -> String) = Logger.w(tag, throwable, message)

/** Logs [message] at ERROR under the tag of [tag], with [throwable] when there is one. */
@JvmName("logErrorWithTag")
fun logError(tag: Any, throwable: Throwable? = null, message: () -> String) = Logger.e(tag, throwable, message)

/** Logs the throwable itself at WARN. */
fun Throwable.logWarning() = logWarning(this)

/** Logs the throwable itself at ERROR. */
fun Throwable.logError() = logError(this)

/** Logs [message] at WARN under the receiver's tag; thin form of [logWarning]. */
fun Any.loggerWarn(throwable: Throwable? = null, message: () -> String) = logWarning(this, throwable, message)

/** Logs [message] at ERROR under the receiver's tag; thin form of [logError]. */
fun Any.loggerError(throwable: Throwable? = null, message: () -> String) = logError(this, throwable, message)

/** `warn(throwable) { message }` / `warn { message }`: logWarning under the receiver's tag. */
fun Any.warn(throwable: Throwable? = null, message: () -> Any? = { null }) = logWarning(throwable, message)

/** `error(throwable) { message }`: logError under the receiver's tag. */
fun Any.error(throwable: Throwable? = null, message: () -> Any? = { null }) = logError(throwable, message)

/** The forms with the message first: logError("message", throwable), it.logWarn("message"); the receiver gives the tag. */
fun Any.logError(message: String, throwable: Throwable? = null) = this.logError(throwable) { message }

fun Any.logWarn(message: String, throwable: Throwable? = null) = this.logWarning(throwable) { message }
