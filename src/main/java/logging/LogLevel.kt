package logging

/**
 * Severity of a log entry, lowest first; a [Logger.Sink] decides from it what is loggable.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
}
