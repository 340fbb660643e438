package app.marketing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import messagecenter.PaypalNonceFetcher

class MarketingStartup : SettingsSource, PaypalNonceFetcher {

    private val signals = MutableSharedFlow<String>(replay = 1)

    // The replayed value is dropped once it has been picked up, so it is delivered only once
    private val startFlow: Flow<String> = signals.onEach { signals.resetReplayCache() }

    /**
     * Each new collector gets the last signal, and the reset inside startFlow then clears it, so
     * collectors that start later do not see it again.
     */
    override fun getConfig(): Flow<String> = startFlow

}
