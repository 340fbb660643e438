package app.update.outdated

import Rh.e0_2
import Zh.q_2
import app.api.ApiService
import app.api.fold
import app.api.logFailure
import app.base.viewmodel.ScreenBase
import app.retry.retryAfterDelays
import io.reactivex.rxjava3.core.Single
import gh.y_2
import logging.Logger

class AppVersionOutdatedViewModel(
    potentialAppUpdateProvider: PotentialAppUpdateProvider,
    iokiService: ApiService
) : ScreenBase() {

    private val potentialAppUpdates = potentialAppUpdateProvider.potentialAppUpdates

    /**
     * Each update is paired with the response value; failed requests throw, so the retry operator
     * re-runs them after delays.
     */
    val finalUpdate: Single<Pair<PotentialAppUpdate, Any?>> = potentialAppUpdates
        .o { potentialAppUpdate: PotentialAppUpdate -> checkVersionOutdated(iokiService, potentialAppUpdate) }
        .z { source -> source.retryAfterDelays() }

    private fun checkVersionOutdated(
        iokiService: ApiService,
        potentialAppUpdate: PotentialAppUpdate
    ): y_2<Pair<PotentialAppUpdate, Any?>> = q_2.b(e0_2.d()) {
        // The request result is needed only to decide whether to go on; any failure branch stops
        // this update from being emitted.
        iokiService
            .getRideHistory()
            .fold(
                { response -> (potentialAppUpdate to response.f()) },
                { failure -> logFailure(this, failure) { "Failed to handle app version outdated info"}
                    // Thrown instead of returning a value, so the downstream retry logic sees an
                    // error.
                    throw Exception("Client info request failed, doing nothing")
                },

                { connectivity ->
                    val (e) = connectivity
                    // Connectivity errors are logged as warnings, not errors, since they are
                    // expected to pass on retry.
                    Logger.instance.warn(
                        message = "Failed to handle app version outdated info",
                        tag = this, error = e
                    )
                    throw Exception("Client info request failed, doing nothing")
                },

                { (e) ->
                    Logger.instance.error(
                        message = "Failed to handle app version outdated info",
                        tag = this, error = e
                    )
                    throw Exception("Client info request failed, doing nothing")
                }
            )
    }
}
