/*
 * Filters log calls by a minimum level and, for debug messages only, by an allowed tag set. It
 * then formats the message through a subclass hook and sends it to one of four per-level subclass
 * methods. The level and the tag set are fixed at construction.
 */
package app.logging2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseLogger implements Logger2 {
    private final Set<String> allowedTags;
    private final Logger2.LogLevel minLevel;

    public BaseLogger(Logger2.LogLevel logLevel, List list) {
        // A null list means no tag filter. A non-null list is copied into a set, so an empty list
        // blocks every debug message that passes the level check.
        this.allowedTags = list != null ? new HashSet(list) : null;
        this.minLevel = logLevel;
    }

    protected abstract String formatMessage(Logger2.LogLevel logLevel, String str, String str2, long timestamp);

    protected abstract void logDebug(String str, String str2);

    protected abstract void logError(String str, String str2);

    protected abstract void logInfo(String str, String str2);

    protected abstract void logWarn(String str, String str2);

    @Override
    public Logger2.LogLevel getMinLevel() {
        return this.minLevel;
    }

    @Override
    public void log(Logger2.LogLevel logLevel, String str, String str2, long timestamp) {
        if (isLoggable(logLevel, str)) {
            // Formatting happens only after the filter passes, so rejected messages are never
            // formatted.
            String formatMessage = formatMessage(logLevel, str, str2, timestamp);
            switch (logLevel) {
                case ERROR:
                    logError(str, formatMessage);
                    break;
                case WARN:
                    logWarn(str, formatMessage);
                    break;
                case INFO:
                    logInfo(str, formatMessage);
                    break;
                case DEBUG:
                    logDebug(str, formatMessage);
                    break;
                default:
                    // Reached only for a LogLevel constant other than the four handled above.
                    throw new RuntimeException("Should not reach here!");
            }
        }
    }

    protected boolean isLoggable(Logger2.LogLevel logLevel, String str) {
        // The comparison relies on the declaration order of LogLevel: a level whose ordinal is
        // below the minimum's ordinal is dropped.
        if (logLevel.ordinal() < this.minLevel.ordinal()) {
            return false;
        }
        Set set = this.allowedTags;
        // The tag filter only applies to debug-level messages
        return set == null || logLevel.ordinal() > Logger2.LogLevel.DEBUG.ordinal() || set.contains(str);
    }
}
