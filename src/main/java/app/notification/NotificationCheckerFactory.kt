package app.notification

import android.content.Context

/**
 * Factory for creating NotificationChecker instances
 */
class NotificationCheckerFactory {
    
    /**
     * Creates a NotificationChecker instance for the current platform
     */
    fun createChecker(context: Context): NotificationChecker {
        // Always returns NotificationChannelChecker, as a new instance on every call.
        return NotificationChannelChecker(context)
    }
}
