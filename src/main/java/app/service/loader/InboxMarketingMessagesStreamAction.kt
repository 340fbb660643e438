package app.service.loader

import kotlinx.coroutines.flow.Flow

/** The marketing tool's inbox: the messages it holds for the user, each time they change. */
fun interface InboxMarketingMessagesStreamAction {
    operator fun invoke(): Flow<Set<Any>>
}
