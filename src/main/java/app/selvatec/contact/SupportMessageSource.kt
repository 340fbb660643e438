package app.selvatec.contact

/**
 * Where a support message (for instance from an API error that asks the user to contact support)
 * is sent.
 */
interface SupportMessageSource {
    fun emitMessage(message: String)
}
