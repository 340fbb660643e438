package app.startup

import android.app.Application
import java.io.File
import logging.LogLevel
import logging.Logger

/**
 * Applies the Google Maps SDK bug fix by removing the four cached SDK data
 * files. After the first successful run, a SharedPreferences flag prevents
 * repeating the work.
 */
fun Application.applyFix() {
    try {
        // Mode 0 is Context.MODE_PRIVATE.
        val prefs = getSharedPreferences("google_bug_154855417", 0)
        // The flag is written only after a full run without an exception. A run that throws leaves
        // the flag unset, so the cleanup is retried on the next launch.
        if (prefs.contains("fixed")) {
            return
        }

        // Cached Google Maps SDK files to remove.
        val zoom = File(filesDir, "ZoomTables.data")
        val saved = File(filesDir, "SavedClientParameters.data.cs")
        val param = File(filesDir, "DATA_ServerControlledParametersManager.data.$packageName")
        val paramV1 = File(filesDir, "DATA_ServerControlledParametersManager.data.v1.$packageName")

        // File.delete() returns false for a missing file and that result is ignored, so installs
        // without these files still get marked as fixed.
        zoom.delete()
        saved.delete()
        param.delete()
        paramV1.delete()

        // Mark as fixed so this never runs again on the same install
        prefs.edit().putBoolean("fixed", true).apply()
    } catch (e: Exception) {
        // Failures are only logged when WARN is enabled; in every case they are swallowed so
        // startup continues.
        val logger = Logger
        if (logger.isLoggable(LogLevel.WARN)) {
            logger.warn(this, "Failed to apply Google Maps SDK bug fix", e)
        }
    }
}
