package app.settings.profile

import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiProviderNotificationSettingsResponse
import result.Result2

/** Whether the marketing settings are offered to the user. */
fun interface IsMarketingSupportedAction {
    suspend operator fun invoke(): Boolean
}

/** Whether the ride updates settings are offered to the user. */
fun interface RideUpdatesEnabledAction {
    suspend operator fun invoke(): Boolean
}

/** The notification settings the provider offers. */
fun interface GetAvailableProviderNotificationsAction {
    suspend operator fun invoke(): Result

    sealed class Result {
        data object Failure : Result()
        data class Success(val availableProviderNotificationsList: List<ApiProviderNotificationSettingsResponse>) : Result()
    }
}

/** Sets the newsletter flag of the user's e-mail. */
interface NewsletterUpdate {
    suspend operator fun invoke(userVersion: Int, email: String, newsletter: Boolean): Result2<Result, ActionOutcome>

    /** The user's new version and the newsletter flag the server confirmed. */
    data class Result(val userVersion: Int, val newsletter: Boolean)
}

/** Sets the receipt flag of the user's e-mail. */
interface ReceiptService {
    suspend operator fun invoke(userVersion: Int, email: String, receipt: Boolean): Result2<ResponseMapper, ActionOutcome>
}

/** The user's new version and the receipt flag the server confirmed. */
data class ResponseMapper(val userVersion: Int, val isReceipt: Boolean)

/** Sets the user's analytics tracking flag. */
interface RideUpdatesUpdate {
    suspend operator fun invoke(userVersion: Int, rideUpdatesEnabled: Boolean): Result2<BootstrapFailure, ActionOutcome>

    /** The user's new version and the tracking flag the server confirmed. */
    data class BootstrapFailure(val userVersion: Int, val isTracked: Boolean)
}
