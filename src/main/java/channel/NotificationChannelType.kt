package channel

/** A channel that ride updates can be sent on; UNSUPPORTED stands for any other channel. */
enum class NotificationChannelType {
    EMAIL,
    SMS,
    UNSUPPORTED,
}
