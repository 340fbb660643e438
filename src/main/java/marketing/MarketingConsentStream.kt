package marketing

import Uh.g_2

/**
 * Exposes marketing consent as a stream of states.
 */
fun interface MarketingConsentStream {
    operator fun invoke(): g_2<MarketingConsentState>

    /**
     * Disabled means the feature is off; OptedOut and OptedIn only apply while it is enabled.
     */
    sealed class MarketingConsentState {

        sealed class EnabledState : MarketingConsentState() {

            data object OptedOut : EnabledState()

            data class OptedIn(
                val messages: Set<*>,
            ) : EnabledState()
        }

        data object Disabled : MarketingConsentState()
    }
}
