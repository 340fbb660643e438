/*
 * Actions a screen can raise: submitting, or requesting one channel type.
 */
package notification.channels

sealed interface ScreenAction {
    data object SubmitRequested : ScreenAction
    data class SourceRequested(val channelType: ChannelSettingsState.Ready.ChannelType) : ScreenAction
}
