package logging

/**
 * Minimal logging API. Default behaviour is no-op unless a [Sink] is configured.
 */
data object Logger {
    interface Sink {
        fun isLoggable(
            level: LogLevel,
        ): Boolean

        fun debug(
            tag: String,
            message: String,
        )

        fun info(
            tag: String,
            message: String,
        )

        fun warn(
            tag: String,
            message: String?,
            throwable: Throwable?,
        )

        fun error(
            tag: String,
            message: String?,
            throwable: Throwable?,
        )

        fun open()

        fun close()
    }

    private var sink: Sink? = null

    fun setSink(s: Sink?) {
        // The old sink is closed before the new one is opened, so two sinks are never open
        // together.
        sink?.close()
        sink = s
        // Passing null closes the current sink and leaves logging as a no-op.
        s?.open()
    }

    /**
     * With no sink set, nothing counts as loggable, so the helpers skip their calls.
     */
    fun isLoggable(level: LogLevel) = sink?.isLoggable(level) ?: false

    /** Callers that were written against a logger instance reach the same object through this. */
    val instance: Logger get() = this

    fun isEnabled(severity: LogLevel) = isLoggable(severity)

    /**
     * The message is built only when the level is loggable.
     */
    fun log(
        level: LogLevel,
        tag: Any,
        throwable: Throwable? = null,
        message: () -> String,
    ) {
        if (!isLoggable(level)) return
        when (level) {
            LogLevel.DEBUG -> debug(tag, message())
            LogLevel.INFO -> info(tag, message())
            LogLevel.WARN -> warn(tag, message(), throwable)
            LogLevel.ERROR -> error(tag, message(), throwable)
        }
    }

    fun log(
        tag: Any,
        message: String?,
        throwable: Throwable?,
    ) = error(tag, message, throwable)

    /** A debug line; callers check isLoggable(DEBUG) first. */
    fun log(tag: Any, message: String) = debug(tag, message)

    fun d(tag: Any = this, message: () -> String) = log(LogLevel.DEBUG, tag, null, message)

    fun i(tag: Any, message: () -> String) = log(LogLevel.INFO, tag, null, message)

    fun w(tag: Any, throwable: Throwable? = null, message: () -> String) =
        log(LogLevel.WARN, tag, throwable, message)

    fun w(tag: Any, message: String?, throwable: Throwable?) = warn(tag, message, throwable)

    fun e(tag: Any, throwable: Throwable? = null, message: () -> String) =
        log(LogLevel.ERROR, tag, throwable, message)

    fun e(tag: Any, message: String?, throwable: Throwable?) = error(tag, message, throwable)

    fun infoI(tag: Any, message: () -> String) = i(tag, message)

    fun warnI(tag: Any, throwable: Throwable?, message: () -> String) = w(tag, throwable, message)

    fun errorI(tag: Any, throwable: Throwable?, message: () -> String) = e(tag, throwable, message)

    fun debug(
        tag: Any,
        message: String,
    ) {
        sink?.debug(tagOf(tag), message)
    }

    fun info(
        tag: Any,
        message: String,
    ) {
        sink?.info(tagOf(tag), message)
    }

    fun warn(
        tag: Any,
        message: String?,
        throwable: Throwable?,
    ) {
        // Avoid calling into the sink for empty entries.
        if (throwable == null && message.isNullOrBlank()) return
        // An entry with a throwable is passed on even when its message is null or blank.
        sink?.warn(tagOf(tag), message, throwable)
    }

    /** A warning without a throwable. */
    fun warn(tag: Any, message: String?) = warn(tag, message, null)

    /** A warning whose message is built only when WARN is loggable. */
    fun warn(tag: Any, throwable: Throwable?, message: () -> String) = w(tag, throwable, message)

    /** An error whose message is built only when ERROR is loggable. */
    fun error(tag: Any, throwable: Throwable?, message: () -> String) = e(tag, throwable, message)

    fun error(
        tag: Any,
        message: String?,
        throwable: Throwable?,
    ) {
        // Avoid calling into the sink for empty entries.
        if (throwable == null && message.isNullOrBlank()) return
        sink?.error(tagOf(tag), message, throwable)
    }
}
