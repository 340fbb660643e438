package app.logging2;

/**
 * A log sink with a minimum level: entries below it are dropped.
 */
public interface Logger2 {

    /** Severities in rising order; a logger passes its minimum level and everything above it. */
    enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    LogLevel getMinLevel();

    void log(LogLevel logLevel, String tag, String message, long timestamp);
}
