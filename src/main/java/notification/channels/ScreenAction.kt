package notification.channels

/**
 * Actions the channel settings screen can raise.
 */
internal sealed interface ScreenAction {
    data object BackPressed : ScreenAction
    data class ChannelTypeClicked(val channelType: ChannelSettingsState.Ready.ChannelType) : ScreenAction
}
