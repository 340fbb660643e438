/*
 * Turns an incoming intent into a destination by asking each registered parser in turn. Intents
 * that pass either skip check return null at once. A successful match starts a background
 * bootstrap lookup that logs an analytics event with a cleaned provider name. It also marks the
 * intent with an extra.
 */
package app.deeplink

import android.content.Intent
import app.analytics.events.ApplinkEvent
import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.destination.Destination
import di.analytics.logEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger

class DeepLinkHandler(
  private val parsers: Set<DeepLinkParser>,
  private val bootstrapRepository: BootstrapRepository,
  private val trackingDispatcher: CoroutineDispatcher
) : DeepLinkParser {
  /**
   * Runs the tracking coroutine on Dispatchers.IO by default.
   */
  constructor(
    parsers: Set<DeepLinkParser>,
    bootstrapRepository: BootstrapRepository
  ) : this(
    parsers = parsers,
    bootstrapRepository = bootstrapRepository,
    trackingDispatcher = Dispatchers.IO
  )

  override suspend fun parse(intent: Intent): Destination? {
    if (isDeepLinkProcessed(intent) ||
      shouldIgnoreDeepLink(intent)
    ) {
      return null
    }
    val destination = parseWithParsers(intent)

    if (destination != null) {
            // The returned Job is not awaited, so parse returns the destination without waiting
            // for the bootstrap call.
            fetchBootstrapName()
        // Set only after a destination is found; unmatched intents stay unmarked.
        intent.putExtra("deep-link-processed", true)

    }
    return destination
  }

  private suspend fun parseWithParsers(intent: Intent): Destination? {
    // The first non-null result wins, so the Set's iteration order decides between parsers that
    // both match.
    for (parser: DeepLinkParser in parsers) {
      val destination = parser.parse(intent)

      if (destination != null) {
        return destination
      }
    }

    return null
  }

    /**
   * Tracks the provider name from the bootstrap; failures of the bootstrap call are only logged.
   */
  private fun fetchBootstrapName(): Job =
    CoroutineScope(trackingDispatcher)
      .launch {
        try {
          val bootstrapResponse = bootstrapRepository.fetchBootstrapResponse(
          )

          // A null response or provider gives the fallback name.
          val rawProviderName = bootstrapResponse?.provider?.name ?: "No Provider"
          // After the regex removal, whitespace is dropped and indices 0..30 are kept, so at most
          // 31 characters remain. The first is uppercased: "my bike co" becomes "Mybikeco" when
          // the regex leaves it intact.
          val providerName = providerNameRegex.replace(rawProviderName, "")
            .filterNot { it.isWhitespace() }
            .filterIndexed { index, _ -> index <= 30 }
            .replaceFirstChar { it.uppercaseChar() }

          logEvent(ApplinkEvent(providerName = "$providerName"))
        } catch (e: Exception) {
          // Any exception from the lookup or event is swallowed here, and a message is written
          // only when INFO logging is enabled.
          if (Logger.isLoggable(LogLevel.INFO)) {
            Logger.info(this, "Can't get bootstrap. Probably because user is not logged in but opened app via app link")
          }
        }
      }

}
