package marketing.settings

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import text.ref.ErrorMessage

/** What the marketing settings screen reads and calls. */
internal abstract class MarketingSettingsViewModelBase : ViewModel() {
    /** Messages to show once (a failed switch). */
    abstract val coroutineScope: Flow<ErrorMessage>

    abstract val state: StateFlow<MarketingSettingsState>

    /** The text of the link to the phone's notification settings. */
    val phoneSettingsLink: ErrorMessage = ErrorMessage.fromResource(LinkTextResources.phoneSettingsLink)

    abstract fun refreshPushChannelState()

    abstract fun toggleChannel(marketingChannel: MarketingChannel)
}
