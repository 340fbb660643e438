/*
 * Gets the support email address from the client-info endpoint and reduces the outcome to
 * `SupportEmailResult`. A success response counts only if it carries a non-blank email. API and
 * generic failures become `Failure`, and connectivity failures become `ConnectivityError`, each
 * logged at a matching level.
 */
package support

import app.api.ApiService
import app.api.NetworkResult.Failure.ApiFailure
import app.api.NetworkResult.Failure.GenericFailure
import app.api.NetworkResult.Failure.ConnectivityFailure
import app.api.foldResult
import app.api.logFailure
import com.dormeria.lib.api.v1.models.ApiClientInfoResponse
import logging.logError
import logging.logWarning
import support.SupportEmailSource.SupportEmailResult

class SupportEmailRepository(private val iokiService: ApiService) : SupportEmailSource {

    @Suppress("UnsafeCast")
    override suspend fun fetchSupportEmail(): SupportEmailResult = iokiService
        .getClientInfo()
        .foldResult(::toSupportEmailResult,
                    { failure: ApiFailure -> logFailure(failure) { "error while getting support email" }
                        SupportEmailResult.Failure },
                    { failure: ConnectivityFailure -> logWarning(failure.error);
                        SupportEmailResult.ConnectivityError },
                    { failure: GenericFailure -> logError(failure.error);
                        SupportEmailResult.Failure })

    /**
     * A null, empty or whitespace-only email is logged as an error and treated as failure, the
     * same as a server error.
     */
    private fun toSupportEmailResult(clientInfoResponse: ApiClientInfoResponse) = if (clientInfoResponse.supportEmail.isNullOrBlank()) {
        logError { "Support Email is missing for this product" }
        SupportEmailResult.Failure
    } else {
        // The `isNullOrBlank` check above guarantees the email is non-null here.
        SupportEmailResult.Success(clientInfoResponse.supportEmail!!)
    }
}
