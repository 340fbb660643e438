/*
 * Checks analytics events and user properties against fixed limits before they are sent, returning
 * false and logging an error at the first rule that is broken. Events are checked for name length,
 * number of data entries, reserved name prefixes and name characters, in that order. User
 * properties are checked for name length, value length, reserved name prefixes, name characters
 * and value characters. Because each when takes only its first matching branch, an input breaking
 * several rules logs just one error.
 */
package tracking

import userproperties.UserProperty
import app.analytics.events.AnalyticsPayload
import logging.LogLevel
import logging.Logger

internal class DefaultEventValidator : EventValidator {
    // Screen view names are sent as a parameter value and get a higher limit.
    private fun lengthLimit(raw: Boolean) = if (raw) 100L else 40L

    /**
     * Requires a leading ASCII letter followed only by letters, digits or underscores, so an empty
     * string never matches.
     */
    private val namePattern = "^[a-zA-Z][a-zA-Z0-9_]*\$".toRegex()

    override fun isValidEvent(event: AnalyticsPayload): Boolean {
        return when {
            event.eventName.length > lengthLimit(event.raw) -> {
                if (Logger.instance.isLoggable(LogLevel.ERROR)) {
                    Logger.instance.error(this, "Event name exceeds max length (>(${lengthLimit(event.raw)}))! ${event.eventName}", null)
                }
                return false
            }
            // At most 25 data entries are allowed: 25 passes and 26 fails.
            event.data.size > 25L -> {
                if (Logger.instance.isLoggable(LogLevel.ERROR)) {
                    Logger.instance.error(this, "Event data exceeds max length (>25)! [name = ${event.eventName}, data = ${event.data}]", null)
                }
                return false
            }
            event.eventName.startsWithAny(true, "firebase_", "google_", "ga_") -> {
                if (Logger.instance.isLoggable(LogLevel.ERROR)) {
                    Logger.instance.error(this, "Event name may not start with a reserved keyword. ${event.eventName}", null)
                }
                return false
            }
            // This check also applies to raw events, so a screen name containing spaces or dashes
            // is rejected here even if it fits the longer limit.
            !namePattern.matches(event.eventName) -> {
                if (Logger.instance.isLoggable(LogLevel.ERROR)) {
                    Logger.instance.error(this, "Event name [${event.eventName}] may only include alphanumeric characters and underscores (but may not start with an underscore)", null)
                }
                return false
            }
            else -> true
        }
    }

    override fun isValidUserProperty(userProperty: UserProperty): Boolean {
        return when {
            // Names of up to 24 characters and values of up to 36 characters pass.
            userProperty.name.length > 24L -> {
                if (Logger.instance.isLoggable(LogLevel.ERROR)) {
                    Logger.instance.error(this, "User Property name exceeds max length (>24)! ${userProperty.name}", null)
                }
                false
            }

            userProperty.value.length > 36L -> {
                if (Logger.instance.isLoggable(LogLevel.ERROR)) {
                    Logger.instance.error(this, "User Property value exceeds max length (>36)! ${userProperty.value}", null)
                }
                false
            }

            userProperty.name.startsWithAny(true, "firebase_", "google_", "ga_") -> {
                if (Logger.instance.isLoggable(LogLevel.ERROR)) {
                    Logger.instance.error(this, "User Property name may not start with a reserved keyword. ${userProperty.name}", null)
                }
                return false
            }

            !namePattern.matches(userProperty.name) -> {
                if (Logger.instance.isLoggable(LogLevel.ERROR)) {
                    Logger.instance.error(this, "User Property name [${userProperty.name}] may only include alphanumeric characters and underscores (but may not start with an underscore)", null)
                }
                return false
            }

            // Values must match the same pattern as names, so an empty value, one starting with a
            // digit or one containing spaces is rejected.
            !namePattern.matches(userProperty.value) -> {
                if (Logger.instance.isLoggable(LogLevel.ERROR)) {
                    Logger.instance.error(this, "User Property value [${userProperty.value}] may only include alphanumeric characters and underscores (but may not start with an underscore)", null)
                }
                return false
            }

            else -> true
        }
    }

}
