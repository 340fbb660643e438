/*
 * Pairs the pending PotentialAppUpdate with the support email from the client-info request,
 * producing the Single that the update flow consumes. Any request outcome other than success is
 * logged and turned into an exception.
 */
package app.update.outdated

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import app.api.ApiService
import app.api.fold
import app.api.logFailure
import app.base.viewmodel.ScreenBase
import app.retry.retryAfterDelays
import io.reactivex.rxjava3.core.Single
import logging.Logger

class AppVersionOutdatedViewModel(
    potentialAppUpdateProvider: PotentialAppUpdateProvider,
    iokiService: ApiService
) : ScreenBase() {

    private val potentialAppUpdates = potentialAppUpdateProvider.potentialAppUpdates

    /**
     * retryWhen resubscribes to the whole chain, so after an error both the provider Single and
     * the client-info request run again on the schedule from retryAfterDelays.
     */
    val updates: Single<Pair<PotentialAppUpdate, String?>> = potentialAppUpdates
        .flatMap { potentialAppUpdate: PotentialAppUpdate -> checkVersionOutdated(iokiService, potentialAppUpdate) }
        .retryWhen { source -> retryAfterDelays(source) }

    /**
     * The request runs on the IO dispatcher. fold takes one handler per outcome: success yields
     * the pair, and each of the other three logs and throws, failing the Single so that the retry
     * kicks in.
     */
    private fun checkVersionOutdated(
        iokiService: ApiService,
        potentialAppUpdate: PotentialAppUpdate
    ): Single<Pair<PotentialAppUpdate, String?>> = rxSingle(Dispatchers.IO) {
        iokiService
            .getClientInfo()
            .fold(
                { response -> (potentialAppUpdate to response.supportEmail) },
                { failure -> logFailure(failure) { "Failed to handle app version outdated info"}
                    throw Exception("Client info request failed, doing nothing")
                },

                { connectivity ->
                    val (e) = connectivity
                    // Connectivity problems are logged as warnings, while the other failure kinds
                    // are logged as errors.
                    Logger.instance.warn(
                        message = "Failed to handle app version outdated info",
                        tag = this, throwable = e
                    )
                    throw Exception("Client info request failed, doing nothing")
                },

                { (e) ->
                    Logger.instance.error(
                        message = "Failed to handle app version outdated info",
                        tag = this, throwable = e
                    )
                    throw Exception("Client info request failed, doing nothing")
                }
            )
    }
}
