/*
 * Builds ProfileMarketing as a PushMarketingSetter that uses the given marketing adapter and
 * edit-profile action.
 */
package marketing

import app.marketing2.MarketingAdapter
import app.user.EditUserProfileAction

internal class ProfileMarketingFactory {
    fun createProfileMarketing(
        marketingAdapter: MarketingAdapter,
        editUserProfileAction: EditUserProfileAction
    ): ProfileMarketing {
        return PushMarketingSetter(
            marketingAdapter = marketingAdapter,
            editUserProfileAction = editUserProfileAction
        )
    }
}
