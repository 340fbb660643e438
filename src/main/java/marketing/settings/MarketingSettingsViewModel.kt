/*
 * Loads marketing channels once at creation and publishes them through a StateFlow that moves from
 * Init to Ready. Toggling a channel marks loading, sends the current and flipped lists to the
 * update action, then either commits the new list or emits the error message through the event
 * dispatcher and keeps the old one. The phone-settings link flag is set when push notifications
 * are disabled.
 */
package marketing.settings

import androidx.lifecycle.viewModelScope
import app.retry.toLoggedState
import coroutines.api.IsPushNotificationChannelEnabledAction
import coroutines.api.LoadMarketingSettings
import coroutines.api.UpdateMarketingSettings
import events.EventDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import result.Result2

internal class MarketingSettingsViewModel(
    private val loadMarketingChannelsAction: LoadMarketingSettings,
    private val updateMarketingChannelsAction: UpdateMarketingSettings,
    private val isPushNotificationChannelEnabledAction: IsPushNotificationChannelEnabledAction,
) : MarketingSettingsViewModelBase() {

    /**
     * Only this class writes the state; callers get the read-only state view.
     */
    private val stateFlow: MutableStateFlow<MarketingSettingsState> =
        MarketingSettingsState.Init.toLoggedState(viewModelScope, "MarketingSettings")
    private val dispatchers = EventDispatcher.create()
    override val coroutineScope = dispatchers.scope
    override val state: StateFlow<MarketingSettingsState> = stateFlow

    init {
        // Ready is set only after loading, so until then toggleChannel throws and
        // refreshPushChannelState does nothing.
        viewModelScope.launch {
            val marketingChannels = loadMarketingChannelsAction()
            stateFlow.value = MarketingSettingsState.Ready(
                marketingChannels,
                !isPushNotificationChannelEnabledAction(),
                false
            )
        }
    }

    override fun refreshPushChannelState() {
        val contentState =
            stateFlow.value as? MarketingSettingsState.Ready ?: return
        // Only the link flag changes.
        stateFlow.value = contentState.copy(
            displayLinkToPhoneSettings = !isPushNotificationChannelEnabledAction()
        )
    }

    override fun toggleChannel(
        marketingChannel: MarketingChannel
    ) {

        val value = stateFlow.value
        // A state that is not Ready throws; this snapshot is the base for every copy made in this
        // call.
        val contentState = value as? MarketingSettingsState.Ready
            ?: error("Unexpected state: $value")

        viewModelScope.launch {
            stateFlow.value = contentState.copy(
                loading = true
            )
            // Example: toggling a disabled SMS channel yields the same list with SMS enabled, and
            // true is sent as the new value.
            val newMarketingChannelList = contentState.marketingChannels.replaceChannel(
                marketingChannel,
                !marketingChannel.isEnabled
            )
            when (val result = updateMarketingChannelsAction(
                currentMarketingChannels = contentState.marketingChannels,
                newMarketingChannels = newMarketingChannelList,
                updatedMarketingChannelType = marketingChannel.type,
                updatedMarketingChannelEnabled = !marketingChannel.isEnabled
            )) {
                is Result2.ApiSuccess -> stateFlow.value =
                    contentState.copy(
                        marketingChannels = newMarketingChannelList,
                        loading = false
                    )

                is Result2.ApiFailure -> {
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.warn("MarketingSettings", "Failed to update marketing channel", null)
                    }
                    // The channel list stays as in the snapshot; only the error message reaches
                    // the UI.
                    dispatchers.emit(result.error.message)
                    stateFlow.value =
                        contentState.copy(
                            loading = false
                        )
                }
            }
        }
    }

    private fun List<MarketingChannel>.replaceChannel(
        channelToReplace: MarketingChannel,
        enabled: Boolean
    ) = map {
        // Matches by type, so every entry of that type gets the given value.
        if (it.type == channelToReplace.type) {
            it.copy(isEnabled = enabled)
        } else it
    }
}
