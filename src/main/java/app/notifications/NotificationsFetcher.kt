/*
 * Works out which notification channels to use: the user's own settings first, with the provider
 * defaults as a fallback. fetchAllNotifications calls the user action once. If that call fails, or
 * succeeds with a null channel list, it calls fetchFilteredNotifications, which asks the provider
 * action and converts its result to the shared result type. UNSUPPORTED entries are removed from
 * user channels only, and nothing is stored between calls.
 */
package app.notifications

import channel.NotificationChannelType

class NotificationsFetcher(
    private val getUserNotificationsAction: GetUserNotificationsAction,
    private val getDefaultProviderNotificationsAction: GetDefaultProviderNotificationsAction,
) : GetNotificationsAction {

    /**
     * Converts the provider result one to one: a Failure keeps its error, and a Success passes its
     * channels through unchanged.
     */
    private suspend fun fetchFilteredNotifications(): GetNotificationsAction.Result =
        when (val result = getDefaultProviderNotificationsAction.fetchDefaultProviderNotifications()) {
            is GetDefaultProviderNotificationsAction.Result.Failure -> GetNotificationsAction.Result.Failure(result.error)
            is GetDefaultProviderNotificationsAction.Result.Success -> GetNotificationsAction.Result.Success(
                channels = result.channels,
            )
        }

    override suspend fun fetchAllNotifications(): GetNotificationsAction.Result {
        val userNotificationsResult = getUserNotificationsAction.fetchUserNotifications()
        // The error from a user Failure is dropped, so the caller sees a failure only if the
        // provider fallback fails too. Only a null list reaches the elvis: user channels
        // [UNSUPPORTED] filter down to [] and give Success([]), with no fallback.
        return when (userNotificationsResult) {
            is GetUserNotificationsAction.Result.Failure -> return fetchFilteredNotifications()
            is GetUserNotificationsAction.Result.Success -> {
                // Without user settings, fall back to the provider defaults
                userNotificationsResult.channels?.filterNot { channel ->
                    channel == NotificationChannelType.UNSUPPORTED
                }?.let { notifications ->
                    GetNotificationsAction.Result.Success(notifications)
                } ?: fetchFilteredNotifications()
            }
        }
    }
}
