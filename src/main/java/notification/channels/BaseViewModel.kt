package notification.channels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import text.ref.ErrorMessage

/** What the ride updates screen reads and calls: the channel settings, their errors and a toggle. */
internal abstract class BaseViewModel : ViewModel() {
    abstract val state: StateFlow<ChannelSettingsState>

    abstract val errorEvents: Flow<ErrorMessage>

    abstract fun onChannelTypeClicked(channelType: ChannelSettingsState.Ready.ChannelType)
}

/** The events put into the buffer, as the flow the screen collects. */
@Suppress("UNCHECKED_CAST")
internal fun <T> di.component.SheetScopeProvider.asFlow(): Flow<T> = provide() as Flow<T>
