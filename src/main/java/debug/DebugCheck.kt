package debug

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Tells whether the running build is a debuggable one, as the manifest's android:debuggable flag
 * sets it in the application info.
 */
object DebugCheck {
    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
