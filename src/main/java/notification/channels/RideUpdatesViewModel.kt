/*
 * Loads notification channel settings once when created and lets the screen toggle single
 * channels. State moves from Init to Ready after a successful fetch, while a failed fetch emits an
 * error event and sets Init(false). Each click marks Ready as loading, sends every checked channel
 * type, then on success publishes the toggled list, or on failure emits an error and restores the
 * earlier list with loading cleared. Error messages travel through errorEvents, apart from state.
 */
package notification.channels

import androidx.lifecycle.viewModelScope
import app.notifications.NotificationSettingsSource
import app.notifications.NotificationSettingsUpdateSource
import app.retry.toLoggedState
import di.component.SheetComponent
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import notificationmodels.NotificationSettingsUpdate as AppComponent
import result.Result2
import text.ref.ErrorMessage

internal class RideUpdatesViewModel(
    private val loadInitialDataAction: NotificationSettingsSource,
    private val updateUserNotificationsAction: NotificationSettingsUpdateSource
) : BaseViewModel() {
    /**
     * Starts as Init(true), the only state the init block accepts, built through toLoggedState
     * with viewModelScope and the "RideUpdates" tag.
     */
    private val mutableState: MutableStateFlow<ChannelSettingsState> =
        toLoggedState(ChannelSettingsState.Init(true), viewModelScope, "RideUpdates")
    override val state: StateFlow<ChannelSettingsState> = mutableState

    // One-off error events for the screen
    private val flow = SheetComponent.factory.create()
    override val errorEvents: Flow<ErrorMessage> = flow.asFlow()

    init {
        viewModelScope.launch {
            // The fetch runs once per view model, and finding Ready when it returns throws, since
            // only this block leaves Init.
            when (val result = loadInitialDataAction.fetch()) {
                is Result2.ApiSuccess -> when (val state = mutableState.value) {
                    is ChannelSettingsState.Init -> mutableState.value = ChannelSettingsState.Ready(
                        channelTypes = buildChannelItems(
                            result.value.availableNotificationChannelTypes,
                            result.value.enabledNotificationChannelTypes,
                            result.value.emailStatus
                        ),
                        loading = false
                    )

                    is ChannelSettingsState.Ready -> error("Unexpected state: $state")
                }

                is Result2.ApiFailure -> {
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.warn("RideUpdates", "Failed to load initial data", null)
                    }
                    flow.emit(result.error)
                    // Init(false) keeps the screen out of Ready, and nothing in this class starts
                    // the load again.
                    when (val state = mutableState.value) {
                        is ChannelSettingsState.Init -> mutableState.value = ChannelSettingsState.Init(false)
                        is ChannelSettingsState.Ready -> error("Unexpected state: $state")
                    }
                }
            }
        }
    }

    override fun onChannelTypeClicked(channelType: ChannelSettingsState.Ready.ChannelType) {
        viewModelScope.launch {
            val currentState = state.value
            // Clicks before the initial load succeeds are dropped.
            if (currentState !is ChannelSettingsState.Ready) return@launch

            mutableState.value = currentState.copy(loading = true)
            // Only the matching entry is flipped: with A checked and B unchecked, clicking B gives
            // enabledState [A, B], and clicking A gives [].
            val newChannelList = currentState.channelTypes.map {
                if (it.type == channelType.type) {
                    it.copy(isChecked = !it.checked)
                } else {
                    it
                }
            }
            val enabledState = newChannelList.filter { it.checked }.map { it.type }
            // The whole enabled set is sent, not just the changed channel.
            when (val result = updateUserNotificationsAction.update(AppComponent(enabledState))) {
                is NotificationSettingsUpdateSource.Result.Error -> {
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.warn("RideUpdates", "Failed to update user notification settings", null)
                    }
                    // A null message falls back to the default error code.
                    flow.emit(result.errorMessage ?: ErrorMessage.of(ErrorCode.DEFAULT))
                    // Restoring currentState discards the toggle, since newChannelList was never
                    // published.
                    mutableState.value = currentState.copy(loading = false)
                }

                // Success replaces the current state with the toggled list and clears loading.
                NotificationSettingsUpdateSource.Result.Success -> mutableState.update {
                    ChannelSettingsState.Ready(newChannelList, false)
                }
            }
        }
    }
}
