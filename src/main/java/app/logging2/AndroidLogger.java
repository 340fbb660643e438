/*
 * Sends log calls that BaseLogger has already filtered to the Android system log. The message text
 * passes through unchanged, so level, tag and timestamp are not added to it, and only the text
 * reaches Log.d, Log.e, Log.i or Log.w under the given tag.
 */
package app.logging2;

import android.util.Log;

import java.util.List;

public class AndroidLogger extends BaseLogger {
    public AndroidLogger(Logger2.LogLevel logLevel, List list) {
        super(logLevel, list);
    }

    @Override
    protected String formatMessage(Logger2.LogLevel logLevel, String str, String str2, long timestamp) {
        return str2;
    }

    @Override
    protected void logDebug(String str, String str2) {
        Log.d(str, str2);
    }

    @Override
    protected void logError(String str, String str2) {
        Log.e(str, str2);
    }

    @Override
    protected void logInfo(String str, String str2) {
        Log.i(str, str2);
    }

    @Override
    protected void logWarn(String str, String str2) {
        Log.w(str, str2);
    }
}
