/*
 * Holds the inbox marketing-consent state and five on/off feature switches; toString prints them
 * under the label NavigationDrawerFeatures, not under the class name.
 */
package app.products

import marketing.MarketingConsentStream.MarketingConsentState

data class Features(
    val inbox: MarketingConsentState,
    val paymentOptionEnabled: Boolean,
    val promoCodesEnabled: Boolean,
    val referralsEnabled: Boolean,
    val supportEnabled: Boolean,
    val ticketingEnabled: Boolean,
) {
    override fun toString(): String {
        return "NavigationDrawerFeatures(inbox=$inbox, paymentOptionEnabled=$paymentOptionEnabled, " +
            "promoCodesEnabled=$promoCodesEnabled, referralsEnabled=$referralsEnabled, " +
            "supportEnabled=$supportEnabled, ticketingEnabled=$ticketingEnabled)"
    }
}
