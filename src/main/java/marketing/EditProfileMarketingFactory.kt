/*
 * Builds EditProfileMarketing as a MessageCenterMarketingSetter that shares the given marketing
 * adapter and edit-profile action.
 */
package marketing

import app.marketing2.MarketingAdapter
import app.user.EditUserProfileAction

internal class EditProfileMarketingFactory {
    fun createEditProfileMarketing(
        marketingAdapter: MarketingAdapter,
        editUserProfileAction: EditUserProfileAction,

    ): EditProfileMarketing {
        return MessageCenterMarketingSetter(
            marketingAdapter = marketingAdapter,
            editUserProfileAction = editUserProfileAction
        )
    }
}
