package app.onboarding2

import app.connectivity.ActionOutcome
import result.Result2
import result.ResultFactory
import marketing.SetMarketingForUserAction

/**
 * Applies the tracking and marketing choices, each only when its flag is non-null, and both are
 * always attempted.
 */
class UserPrivacyUpdater(
    private val updateUserTrackingPermissionAction: SuspendBooleanAction,
    private val setMarketingForUserAction: SetMarketingForUserAction,
) : SuspendPairAction {
    override suspend fun execute(
        item1: Boolean?,
        item2: Boolean?,
    ): Result2<Unit, ActionOutcome> {
        val track = item1?.let {
            updateUserTrackingPermissionAction(item1)
        }
        val marketing = item2?.let {
            setMarketingForUserAction(item2)
        }

        // A marketing failure wins over a tracking failure, so if both fail the marketing result
        // is returned. If both flags are null, the result is success.
        return when {
            marketing is Result2.ApiFailure -> marketing
            track is Result2.ApiFailure -> track
            else -> ResultFactory.success(Unit)
        }
    }
}
