package profileupdate

/** The marketing channels a user opts in to. */
enum class MarketingChannel {
    PUSH,
    MESSAGE_CENTER,
}

/** A profile change that opts the user in to or out of one marketing channel. */
data class MarketingUpdate(val channel: MarketingChannel, val enabled: Boolean)
