package tracking

import app.analytics.events.AnalyticsPayload
import userproperties.UserProperty

/** Decides whether an event or user property meets the analytics backend's naming limits. */
interface EventValidator {
    fun isValidEvent(event: AnalyticsPayload): Boolean

    fun isValidUserProperty(userProperty: UserProperty): Boolean
}

internal fun String.startsWithAny(ignoreCase: Boolean, vararg prefixes: String): Boolean =
    prefixes.any { startsWith(it, ignoreCase) }
