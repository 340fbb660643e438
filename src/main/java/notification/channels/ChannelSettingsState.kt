/*
 * Describes the channel settings screen as either an initial state or a ready list of channel
 * rows, with a loading flag on both.
 */
package notification.channels

import channel.NotificationChannelType
import text.ref.ErrorMessage

sealed interface ChannelSettingsState {

    val isLoading: Boolean

    /**
     * The flag is kept private and exposed only through isLoading.
     */
    data class Init(private val loading: Boolean) :
        ChannelSettingsState {
        override val isLoading: Boolean
            get() = loading
    }

    data class Ready(
        val channelTypes: List<ChannelType>,
        private val loading: Boolean,
    ) : ChannelSettingsState {

        override val isLoading: Boolean
            get() = loading

        data class ChannelType(
            val type: NotificationChannelType,
            val title: ErrorMessage,
            val isChecked: Boolean,
            private val privateHint: ErrorMessage?,
        ) {
            /**
             * Same value as isChecked under another name.
             */
            val checked: Boolean get() = isChecked

            // The hint is only shown while the channel is checked.
            val hint: ErrorMessage?
                get() = if (isChecked) privateHint else null
        }
    }
}
