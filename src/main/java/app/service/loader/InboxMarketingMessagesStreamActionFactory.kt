package app.service.loader

/** Creates the [InboxMarketingMessagesStreamAction] of the marketing module on the class path. */
interface InboxMarketingMessagesStreamActionFactory {
    fun create(): InboxMarketingMessagesStreamAction
}
