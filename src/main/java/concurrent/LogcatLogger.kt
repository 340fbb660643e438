/*
 * Forwards Logger2 messages to Android Log, choosing the call by priority and whether a throwable
 * is present.
 */
package concurrent

import android.util.Log

/** [Logger2] implementation that forwards to [Log]. */
internal class LogcatLogger : Logger2 {
    override fun log(
        tag: String,
        priority: Int,
        throwable: Throwable?,
        message: () -> String,
    ) {
        // Without a throwable, Log.println covers every priority except ASSERT, which goes to
        // Log.wtf.
        if (throwable == null) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message())
            } else {
                Log.println(priority, tag, message())
            }
            return
        }

        // Priorities outside these six log nothing, and message is never evaluated.
        when (priority) {
            Log.VERBOSE -> Log.v(tag, message(), throwable)
            Log.DEBUG -> Log.d(tag, message(), throwable)
            Log.INFO -> Log.i(tag, message(), throwable)
            Log.WARN -> Log.w(tag, message(), throwable)
            Log.ERROR -> Log.e(tag, message(), throwable)
            Log.ASSERT -> Log.wtf(tag, message(), throwable)
        }
    }
}
