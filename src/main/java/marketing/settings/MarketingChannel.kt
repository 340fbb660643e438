/*
 * Immutable value describing one marketing channel: its type, display title and whether it is
 * enabled.
 */
package marketing.settings

import channel.ChannelType
import text.ref.ErrorMessage

data class MarketingChannel(
    val type: ChannelType,
    val title: ErrorMessage,
    val isEnabled: Boolean
) {
    override fun toString(): String {
        return "MarketingChannel(type=$type, title=$title, isEnabled=$isEnabled)"
    }
}
