/*
 * Screen state for marketing settings: Init until channels load, then Ready with the channel list,
 * the phone-settings link flag and an in-flight update flag.
 */
package marketing.settings

internal sealed interface MarketingSettingsState {
    data object Init : MarketingSettingsState {
        override fun toString() = "Init"
    }

    data class Ready(
        val marketingChannels: List<MarketingChannel>,
        val displayLinkToPhoneSettings: Boolean,
        val loading: Boolean
    ) : MarketingSettingsState {
        override fun toString() =
            "Ready(marketingChannels=$marketingChannels, displayLinkToPhoneSettings=$displayLinkToPhoneSettings, loading=$loading)"
    }
}
