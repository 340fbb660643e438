package channel

/** A marketing channel the user can switch on or off in the marketing settings. */
enum class ChannelType {
    PUSH,
    MESSAGE_CENTER,
}
