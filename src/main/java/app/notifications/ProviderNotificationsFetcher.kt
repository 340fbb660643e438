/*
 * Fetches the provider's default notification settings through ApiService and turns the response
 * into GetDefaultProviderNotificationsAction.Result. foldResult dispatches to one of four
 * handlers. Success merges the channels of every settings entry, removes duplicates and maps each
 * channel via ProviderSettingMapper. API, connectivity and generic errors are each logged and
 * returned as a Failure carrying an error message.
 */
package app.notifications

import app.api.ApiService
import app.api.foldResult
import app.api.firstErrorCode
import app.api.logFailure
import errors.ErrorCode
import text.ref.ErrorMessage
import com.dormeria.lib.api.v1.models.ApiProviderNotificationSettingsResponse
import logging.Logger

/**
 * Holds only the injected ApiService, so each call makes a new request and nothing is cached.
 */
internal class ProviderNotificationsFetcher(
    private val iokiService: ApiService,
) : GetDefaultProviderNotificationsAction {

    /**
     * distinct runs on raw API channels before mapping; entries [a, b] and [b] give [a, b], two
     * mapped values. API errors report the response's first error code; connectivity gives
     * CONNECTIVITY and is logged as a warning, while generic errors give UNKNOWN and are logged as
     * errors.
     */
    override suspend fun fetchDefaultProviderNotifications(): GetDefaultProviderNotificationsAction.Result =
        iokiService
            .getDefaultNotificationSettings()
            .foldResult(
                onSuccess = { notificationSettings: List<ApiProviderNotificationSettingsResponse> ->
                    val res = notificationSettings.flatMap { it.channels }.distinct().map { ProviderSettingMapper.map(it) }
                    GetDefaultProviderNotificationsAction.Result.Success(res)
                },
                onApiError = { error ->
                    logFailure(error) { "Api error. Failed to fetch provider notification settings" }
                    GetDefaultProviderNotificationsAction.Result.Failure(error = error.firstErrorCode)
                },
                onConnectivityFailure = { error ->
                    Logger.warn(this, error.throwable) { "Connectivity error. Failed to fetch provider notification settings" }
                    GetDefaultProviderNotificationsAction.Result.Failure(error = ErrorMessage(ErrorCode.CONNECTIVITY))
                },
                onGenericError = { error ->
                    Logger.error(this, error.throwable) { "Generic error. Failed to fetch provider notification settings" }
                    GetDefaultProviderNotificationsAction.Result.Failure(error = ErrorMessage(ErrorCode.UNKNOWN))
                },
            )
}
