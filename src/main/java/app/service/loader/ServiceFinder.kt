package app.service.loader

import java.util.ServiceLoader

/**
 * Uses the first InboxMarketingMessagesStreamActionFactory provider found; no provider makes first() throw
 * NoSuchElementException.
 */
object ServiceFinder {
fun load(): InboxMarketingMessagesStreamAction {
	val loaded = ServiceLoader.load(InboxMarketingMessagesStreamActionFactory::class.java)
	return loaded.first().create()
}
}
