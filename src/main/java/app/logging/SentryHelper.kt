/*
 * Sets up the Sentry SDK and tests events for the logger. init re-initialises the SDK with an
 * empty DSN. Three predicates read an event's app context, device context or tags, so a beforeSend
 * filter can drop the events that match.
 */
package app.logging

import android.content.Context
import io.sentry.SentryEvent
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions

object SentryHelper {
    /**
     * Called on close; re-initialising with an empty DSN leaves the SDK running but sending nothing.
     */
    fun init(context: Context) {
        initSdk(context)
    }

    fun isWindsongEvent(event: SentryEvent): Boolean {
        return hasWindsongAppName(event)
    }

    fun isFlaggedEvent(event: SentryEvent): Boolean {
        return hasTrueFlag(event)
    }

    fun isSideLoadedEvent(event: SentryEvent): Boolean {
        return hasSideLoadedTag(event)
    }

    /**
     * Keeps the part after the last dot, so "app.logging.SentryLogger" becomes "SentryLogger"; a
     * tag with no dot comes back unchanged.
     */
    fun toShortName(tag: String): String = tag.substringAfterLast(".")

    private fun initSdk(context: Context) {
        SentryAndroid.init(
            context
        ) { disableDsn(it) }
    }

    private fun disableDsn(options: SentryAndroidOptions) {
        with(options) {
            dsn = ""
        }
    }

    private fun hasWindsongAppName(event: SentryEvent): Boolean {
        return event.contexts.app?.appName == "WindsongAOB"
    }

    private fun hasTrueFlag(event: SentryEvent): Boolean {
        // A missing device context or a null simulator value counts as not flagged.
        return event.contexts.device?.isSimulator == true
    }

    private fun hasSideLoadedTag(event: SentryEvent): Boolean {
        return event.getTag("isSideLoaded") == "true"
    }
}
