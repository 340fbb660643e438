/*
 * Pushes the user's stored push and message center choices into the marketing adapter for a named
 * user. Both choices are read before the adapter is touched, and the user id is set before any
 * channel setting.
 */
package marketing

import app.marketing2.MarketingAdapter

class MarketingPreferenceUpdater(
    private val marketingAdapter: MarketingAdapter,
    private val userEnabledPushMarketingAction: UserEnabledPushMarketingAction,
    private val userEnabledMessageCenterMarketingAction: UserEnabledMessageCenterMarketingAction,
) : InitializeMarketingAction {
    override suspend fun initialize(airshipNamedUserId: String) {
        val pushState = userEnabledPushMarketingAction.isEnabled()
        val messageCenterState = userEnabledMessageCenterMarketingAction.isEnabled()

        marketingAdapter.setNamedUserId(airshipNamedUserId)
        // Registration is switched on for both channels every time; whether each channel is
        // enabled is decided by the two flags set next.
        marketingAdapter.setPushRegistration(true)
        marketingAdapter.setMessageCenterRegistration(true)
        marketingAdapter.setPushEnabled(pushState)
        marketingAdapter.setMessageCenterEnabled(messageCenterState)
    }
}
