package app.deeplink

import android.content.Intent

/** Set by [DeepLinkHandler] on an intent whose link it has turned into a destination. */
internal fun isDeepLinkProcessed(intent: Intent): Boolean =
    intent.getBooleanExtra("deep-link-processed", false)

/** An intent the system replays when the app is reopened from the recent apps carries an old link. */
internal fun shouldIgnoreDeepLink(intent: Intent): Boolean =
    intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0

/** What an analytics event name can't hold: anything but letters, digits and underscores. */
internal val providerNameRegex = Regex("[^A-Za-z0-9_]")
