/*
 * Fetches the user's own notification settings through ApiService and turns the response into
 * GetUserNotificationsAction.Result. Its four foldResult handlers match the provider fetcher's,
 * except that the success payload may be null and a generic error carries no code.
 * NotificationsFetcher reads a null channel list or a Failure as the signal to fall back.
 */
package app.notifications

import app.api.ApiService
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import errors.ErrorCode
import text.ref.ErrorMessage
import com.dormeria.lib.api.v1.models.ApiUserNotificationSettingsResponse
import logging.Logger

internal class UserNotificationsFetcher(
    private val iokiService: ApiService,
) : GetUserNotificationsAction {

    /**
     * A null settings list passes through the safe calls as Success(null), which triggers the
     * provider fallback, while an empty list gives Success([]), which does not. A generic error
     * returns Failure(null) rather than an UNKNOWN code.
     */
    override suspend fun fetchUserNotifications(): GetUserNotificationsAction.Result =
        iokiService
            .getNotificationSettings()
            .foldResult(
                onSuccess = { notificationSettings: List<ApiUserNotificationSettingsResponse>? ->
                    val res = notificationSettings?.flatMap { it.channels }?.distinct()?.map { ProviderSettingMapper.map(it) }
                    GetUserNotificationsAction.Result.Success(res)
                },
                onApiError = { error ->
                    logFailure(error) { "API error. Failed to fetch user notification settings" }
                    GetUserNotificationsAction.Result.Failure(error = error.firstErrorCode)
                },
                onConnectivityFailure = { error ->
                    Logger.warn(this, error.throwable) { "Connectivity error. Failed to fetch user notification settings" }
                    GetUserNotificationsAction.Result.Failure(error = ErrorMessage(ErrorCode.CONNECTIVITY))
                },
                onGenericError = { error ->
                    Logger.error(this, error.throwable) { "Generic error. Failed to fetch user notification settings" }
                    GetUserNotificationsAction.Result.Failure(error = null)
                },
            )
}
