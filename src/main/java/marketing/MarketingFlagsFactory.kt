/*
 * Builds the InitializeMarketingAction as a MarketingPreferenceUpdater, combining the marketing
 * adapter with the push and message center marketing actions passed in.
 */
package marketing

import app.marketing2.MarketingAdapter

internal class MarketingFlagsFactory {
    fun createMarketingFlags(
        marketingAdapter: MarketingAdapter,
        userEnabledPushMarketingAction: UserEnabledPushMarketingAction,
        userEnabledMessageCenterMarketingAction: UserEnabledMessageCenterMarketingAction,
    ): InitializeMarketingAction {
        return MarketingPreferenceUpdater(
            marketingAdapter = marketingAdapter,
            userEnabledPushMarketingAction = userEnabledPushMarketingAction,
            userEnabledMessageCenterMarketingAction = userEnabledMessageCenterMarketingAction
        )
    }
}
