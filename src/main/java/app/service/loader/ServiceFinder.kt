package app.service.loader

import java.util.ServiceLoader

/**
 * Uses the first ApiService provider found; no provider makes first() throw
 * NoSuchElementException.
 */
fun load(): PaypalNonceFetcher {
	val loaded = ServiceLoader.load(ApiService::class.java)
	return loaded.first().create()
}
