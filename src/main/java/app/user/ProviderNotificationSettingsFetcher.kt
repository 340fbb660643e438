/*
 * Fetches the available provider notification settings from the API and reduces every outcome to a
 * ProviderNotificationsResult. fetch hands the network result to foldResult, which sends a success
 * to the channel-flattening extension and each kind of failure to its own handler. Each handler
 * logs the failure and returns an Error carrying an error message or code.
 */
package app.user

import app.model.toProviderSetting
import app.api.ApiService
import app.api.NetworkResult.Failure as NetworkFailure
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import logging.LogLevel
import logging.Logger
import app.user.ProviderNotificationsSource.ProviderNotificationsResult
import com.dormeria.lib.api.v1.models.ApiProviderNotificationSettingsResponse
import text.ref.ErrorMessage
import errors.ErrorCode

@Suppress("TooManyFunctions")
internal class ProviderNotificationSettingsFetcher(
    private val iokiService: ApiService,
) : ProviderNotificationsSource {

    /**
     * Channels from all responses are merged and duplicates dropped before mapping, so responses
     * listing [A, B] and [B] yield settings for A and B only; an empty list gives Success with no
     * settings.
     */
    private fun List<ApiProviderNotificationSettingsResponse>.toProviderSettings() =
        flatMap { it.channels }
            .distinct()
            .map { it.toProviderSetting() }
            .let { ProviderNotificationsResult.Success(it) }

    private fun onApiError(failure: NetworkFailure.ApiFailure): ProviderNotificationsResult =
        logFailure(failure) {
            "Api error. Failed to fetch provider notification settings"
        }.run {
            ProviderNotificationsResult.Error(failure.firstErrorCode)
        }

    private fun onConnectivityError(failure: NetworkFailure.ConnectivityFailure): ProviderNotificationsResult {
        if (Logger.isEnabled(LogLevel.WARN)) {
            Logger.warn(
                this,
                "Connectivity error. Failed to fetch provider notification settings",
                failure.error,
            )
        }
        // Connectivity and generic failures get fixed error codes, unlike API failures, which pass
        // on the first code from the response.
        return ProviderNotificationsResult.Error(ErrorMessage(ErrorCode.CONNECTIVITY))
    }

    private fun onGenericError(failure: NetworkFailure.GenericFailure): ProviderNotificationsResult {
        if (Logger.isEnabled(LogLevel.ERROR)) {
            Logger.error(this, "Generic error. Failed to fetch provider notification settings", failure.error)
        }
        return ProviderNotificationsResult.Error(ErrorMessage(ErrorCode.GENERIC))
    }

    override suspend fun fetch(): ProviderNotificationsResult = iokiService.getAvailableNotificationSettings().foldResult(
        onSuccess = { it.toProviderSettings() },
        onApiError = ::onApiError,
        onConnectivityError = ::onConnectivityError,
        onGenericError = ::onGenericError,
    )
}
