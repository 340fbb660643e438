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

    /**
     * Each network result kind maps to one State, so this never throws for an API, connectivity or
     * generic failure.
     */
    override suspend fun loadClientInfo(): State = iokiService
        .getRideHistory()
        .foldResult(
            success = ::toClientInfo,
            apiFailure = ::toUnknownError,
            connectivityFailure = ::toAbsentState,
            genericFailure = ::toEmptyError
        )

    private fun toClientInfo(clientInfo: ApiClientInfoResponse): State.ClientInfo {
        return State.ClientInfo(
            name = clientInfo.name,
            color = clientInfo.color,
            logo = clientInfo.logo
        )
    }

    /**
     * Keeps the first error code the API returned as the message.
     */
    private fun toUnknownError(failure: ApiFailure): State = UnknownErrorState(
        error = firstErrorCode(failure)
    )

    @Suppress("UnusedParameter")
    private fun toAbsentState(failure: ConnectivityFailure) = ResponseMapper

    @Suppress("UnusedParameter")
    private fun toEmptyError(failure: GenericFailure) = UnknownErrorState(error = null)
}
