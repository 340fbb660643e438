/*
 * Loads the privacy policy URL from the client info and maps each foldResult branch to a result.
 * An API error is logged and then mapped from its first error code, or becomes a generic error
 * when there is no code. A connectivity error is logged as a warning and becomes a client error.
 * Any other error is logged and becomes a generic error.
 */
package app.onboarding2

import app.api.ApiService
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.connectivity.ActionOutcome
import result.Result2
import result.ResultFactory
import logging.logError
import logging.logWarning

public class BootstrapPrivacyPolicyUrlAction(
  private val iokiService: ApiService,
) : SuspendSaver {
  override suspend fun execute(): Result2<String, ActionOutcome> {
    // The privacy policy URL is read from the client info on success.
    return iokiService.getClientInfo()
      .foldResult(
        onSuccess = { response ->
          return@foldResult ResultFactory.success(response.privacyPolicyUrl)
        },
        onApiError = {
          logFailure(it) { "error on loading privacy policy url" }
          val codeSpecificFailure = it.firstErrorCode()?.let { errorCode ->
            ActionOutcome.ProductErrorCompanion.fromError(errorCode)
          }

          codeSpecificFailure ?: ActionOutcome.ProductErrorCompanion.genericError()
        },
        onConnectivityError = {
          logWarning(it.error)
          return@foldResult ActionOutcome.ProductErrorCompanion.clientError()
        },
        onGenericError = {
          logError(it.error)
          return@foldResult ActionOutcome.ProductErrorCompanion.genericError()
        },
      )
  }
}
