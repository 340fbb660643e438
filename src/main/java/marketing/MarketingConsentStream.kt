/*
 * Declares a single-method interface yielding a flow of consent states: Disabled, or enabled and
 * then either OptedOut or OptedIn carrying a set of messages.
 */
package marketing

import kotlinx.coroutines.flow.Flow

fun interface MarketingConsentStream {
    operator fun invoke(): Flow<MarketingConsentState>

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
