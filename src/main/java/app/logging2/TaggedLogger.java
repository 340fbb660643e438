/*
 * Wraps a Logger2 with a fixed tag and an optional prefix, and passes each message to it with the
 * current time. The message text is built from printf-style arguments, the prefix and any appended
 * stack trace. Debug calls check the wrapped logger's minimum level first, so no formatting is
 * done when debug output is off. Info, warn and error always format and leave filtering to the
 * wrapped logger.
 */
package app.logging2;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TaggedLogger {
    private final Logger2 logger;
    private final String prefix;
    private final String tag;

    public TaggedLogger(Logger2 logger2, String str) {
        this(logger2, str, null);
    }

    private static String stackTraceToString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    private long currentTime() {
        return System.currentTimeMillis();
    }

    private String format(String str, Object... objArr) {
        // String.format runs only when arguments are given, so a message with a literal percent
        // sign and no arguments is passed through untouched.
        if (objArr.length > 0) {
            str = String.format(str, objArr);
        }
        // With prefix "net" and text "done", the result is "net - done"; with a null prefix it is
        // just "done".
        return this.prefix != null ? this.prefix + " - " + str : str;
    }

    public void debug(String str, Throwable th, Object... objArr) {
        if (isDebugEnabled()) {
            String format = format(str, objArr);
            if (th != null) {
                format = format + "\n" + stackTraceToString(th);
            }
            this.logger.log(Logger2.LogLevel.DEBUG, this.tag, format, currentTime());
        }
    }

    public void error(String str, Throwable th) {
        String format = format(str);
        // th must be non-null, because its stack trace is always appended.
        this.logger.log(Logger2.LogLevel.ERROR, this.tag, format + "\n" + stackTraceToString(th), currentTime());
    }

    public boolean isDebugEnabled() {
        // True when the minimum level's ordinal is at or below DEBUG's. The tag filter is not
        // consulted, so a debug message can still be formatted and then dropped by the tag check.
        return this.logger.getMinLevel().ordinal() <= Logger2.LogLevel.DEBUG.ordinal();
    }

    public void warn(String str) {
        warn(str, null);
    }

    public TaggedLogger(Logger2 logger2, String str, String str2) {
        this.logger = logger2;
        this.tag = str;
        this.prefix = str2;
    }

    public void debug(String str, Object... objArr) {
        // Passing null for th means no stack trace is appended.
        debug(str, null, objArr);
    }

    public void info(String str) {
        this.logger.log(Logger2.LogLevel.INFO, this.tag, format(str), currentTime());
    }

    public void warn(String str, Throwable th) {
        String format = format(str);
        if (th != null) {
            format = format + "\n" + stackTraceToString(th);
        }
        this.logger.log(Logger2.LogLevel.WARN, this.tag, format, currentTime());
    }
}
