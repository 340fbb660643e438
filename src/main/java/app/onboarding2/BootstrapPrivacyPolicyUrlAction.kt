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
  /**
   * Every failure path logs first, then maps to an outcome. Only API errors can carry a
   * code-specific outcome.
   */
  override suspend fun execute(): Result2<ActionOutcome, String> {
    // The privacy policy URL is read from this response's d() value on success.
    return iokiService.getRideHistory()
      .foldResult(
        onSuccess = { response ->
          return@foldResult ResultFactory.success(response.d())
        },
        onApiError = {
          logFailure(it) { "error on loading privacy policy url" }
          val codeSpecificFailure = it.firstErrorCode()?.let { errorCode ->
            ActionOutcome.ProductErrorCompanion.fromError(errorCode)
          }

          codeSpecificFailure ?: ActionOutcome.ProductErrorCompanion.genericError()
        },
        onClientError = {
          logWarning(it.error)
          return@foldResult ActionOutcome.ProductErrorCompanion.clientError()
        },
        onFailureError = {
          logError(it.error)
          return@foldResult ActionOutcome.ProductErrorCompanion.genericError()
        },
      )
  }
}
