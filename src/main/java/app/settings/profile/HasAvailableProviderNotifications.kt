/*
 * Reports ride updates as enabled only when the provider-notifications lookup succeeds with a
 * non-empty list; a failed lookup yields false rather than an error.
 */
package app.settings.profile

class HasAvailableProviderNotifications(
    private val getAvailableProviderNotificationsAction: GetAvailableProviderNotificationsAction
) : RideUpdatesEnabledAction {

    override suspend fun invoke(): Boolean =
        when (val result = getAvailableProviderNotificationsAction()) {
            is GetAvailableProviderNotificationsAction.Result.Failure -> false
            is GetAvailableProviderNotificationsAction.Result.Success ->
                result.availableProviderNotificationsList.isNotEmpty()
        }
}
