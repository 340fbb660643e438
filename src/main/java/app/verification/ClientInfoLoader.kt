/*
 * Loads client info from the API service and folds each result kind into a Modifier.State. Success
 * becomes the three legal-page URLs, API and generic errors become UnknownErrorState, and
 * connectivity errors become ResponseMapper.
 */
package app.verification

import app.api.ApiService
import app.api.NetworkResult.Failure.ApiFailure
import app.api.NetworkResult.Failure.ConnectivityFailure
import app.api.NetworkResult.Failure.GenericFailure
import app.api.firstErrorCode
import app.api.foldResult
import app.verification.Modifier.State
import com.dormeria.lib.api.v1.models.ApiClientInfoResponse

internal class ClientInfoLoader(private val iokiService: ApiService) : Modifier {

    override suspend fun loadClientInfo(): State = iokiService
        .getClientInfo()
        .foldResult(
            onSuccess = ::toClientInfo,
            onApiError = ::toUnknownError,
            onConnectivityError = ::toAbsentState,
            onGenericError = ::toEmptyError
        )

    private fun toClientInfo(clientInfo: ApiClientInfoResponse): State.ClientInfo {
        return State.ClientInfo(
            privacyPolicyUrl = clientInfo.privacyPolicyUrl,
            termsOfServiceUrl = clientInfo.termsOfServiceUrl,
            imprintUrl = clientInfo.imprintUrl
        )
    }

    /**
     * Only the first error code of the API failure is kept.
     */
    private fun toUnknownError(failure: ApiFailure): State = UnknownErrorState(
        error = failure.firstErrorCode()
    )

    @Suppress("UnusedParameter")
    private fun toAbsentState(failure: ConnectivityFailure): State = ResponseMapper

    /**
     * A generic failure carries nothing to report, so the error is null.
     */
    @Suppress("UnusedParameter")
    private fun toEmptyError(failure: GenericFailure): State = UnknownErrorState(error = null)
}
