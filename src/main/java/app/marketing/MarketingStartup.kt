package app.marketing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import messagecenter.OnShowMessageCenterListener

class MarketingStartup : SettingsSource, OnShowMessageCenterListener {

    private val signals = MutableSharedFlow<String>(replay = 1)

    // The replayed value is dropped once it has been picked up, so it is delivered only once
    private val startFlow: Flow<String> = signals.onEach { signals.resetReplayCache() }

    /**
     * Each new collector gets the last signal, and the reset inside startFlow then clears it, so
     * collectors that start later do not see it again.
     */
    override fun messageDestinations(): Flow<String> = startFlow

    /**
     * The marketing tool asks to show its message center: the app opens it itself, on the message
     * when one is named.
     */
    override fun onShowMessageCenter(messageId: String?): Boolean = signals.tryEmit(messageId.orEmpty())

}
