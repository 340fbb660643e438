/*
 * Sends a notification settings change to the API as one request per notification channel, all for
 * the current user. update fetches the user id once, then walks the fixed channel list in order.
 * For each channel it maps the update to a request and folds the network result into local failure
 * state that the loop shares. Each kind of failure has its own handler, which logs with the
 * channel label and turns the error into an ErrorMessage.
 */
package app.notifications

import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.di2.AuthViewModelState
import app.di2.userIds
import com.dormeria.lib.api.v1.models.ApiUserNotificationSettingsResponse
import notificationmodels.NotificationChannel
import notificationmodels.NotificationSettingsUpdate
import text.ref.ErrorMessage
import logging.Logger
import errors.ErrorCode
import kotlinx.coroutines.rx3.awaitFirst

class NotificationSettingsUpdater(
    private val iokiService: ApiService,
    private val userAuthRepository: AuthViewModelState,
) : NotificationSettingsUpdateSource {

    /**
     * This list sets both which channels are sent and the order they go in; a channel left out
     * here is never updated by update.
     */
    private val categories = listOf(
        NotificationChannel.RIDE,
        NotificationChannel.BOOKING,
        NotificationChannel.BOOKING_BY_OPERATOR,
        NotificationChannel.PAYMENT,
        NotificationChannel.REFERRAL
    )

    /**
     * Suspends until the user id stream emits its first value; any later values are ignored.
     */
    private suspend fun fetchUserId() =
        userAuthRepository.userIds().awaitFirst()

    private fun handleUpdateSuccess(response: ApiUserNotificationSettingsResponse) = Unit

    private fun apiErrorMessage(channel: NotificationChannel) =
        "API error. Failed to update \"${channel.label}\" user notification settings"

    private fun handleApiError(
        error: NetworkResult.Failure.ApiFailure,
        channel: NotificationChannel
    ): ErrorMessage? {
        logFailure(error) { apiErrorMessage(channel) }
        // This can return null when the API failure carries no error code, so update may report an
        // Error with a null message.
        return error.firstErrorCode()
    }


    private fun handleConnectivityError(
        error: NetworkResult.Failure.ConnectivityFailure,
        channel: NotificationChannel
    ): ErrorMessage {
        Logger.warn(
            this,
            "Connectivity error. Failed to update \"${channel.label}\" user notification settings",
            error.error
        )

        return ErrorMessage.fromCode(ErrorCode.NETWORK)
    }

    private fun handleGenericError(
        error: NetworkResult.Failure.GenericFailure,
        channel: NotificationChannel
    ): ErrorMessage {
        Logger.error(
            this,
            "Generic error. Failed to update \"${channel.label}\" user notification settings",
            error.error
        )

        return ErrorMessage.fromCode(ErrorCode.GENERIC)
    }

    override suspend fun update(
        update: NotificationSettingsUpdate,
    ): NotificationSettingsUpdateSource.Result {
        // The loop does not stop early: every channel is tried even after a failure, and requests
        // already sent are not undone. Each failing channel overwrites messageError, so the last
        // failure wins. For example, if BOOKING fails on connectivity and PAYMENT fails with an
        // API error, the result carries the API error's message. The initial value is never
        // returned, because failure only becomes true together with an assignment.
        var failure: Boolean = false
        var messageError: ErrorMessage? = ErrorMessage.EMPTY
        val userId = fetchUserId()

        for (category in categories) {
            iokiService.updateNotificationSettings(
                request = NotificationSettingsMapper.toApiRequest(update, category),
                userId = userId
            ).foldResult(
                onSuccess = ::handleUpdateSuccess,
                onApiFailure = {
                    failure = true
                    messageError = handleApiError(it, category)
                },
                onConnectivityFailure = {
                    failure = true
                    messageError = handleConnectivityError(it, category)
                },
                onGenericFailure = {
                    failure = true
                    messageError = handleGenericError(it, category)
                }
            )
        }

        return if (failure) {
            NotificationSettingsUpdateSource.Result.Error(messageError)
        } else {
            NotificationSettingsUpdateSource.Result.Success
        }
    }
}
