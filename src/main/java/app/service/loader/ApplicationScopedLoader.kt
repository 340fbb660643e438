/*
 * Creates a NewFirebaseTokenAction for the application using the first
 * NewFirebaseTokenActionFactory ServiceLoader finds; with no provider, first() throws.
 */
package app.service.loader

import android.app.Application
import java.util.ServiceLoader

object ApplicationScopedLoader {
fun load(application: Application): NewFirebaseTokenAction {
	val loaded = ServiceLoader.load(NewFirebaseTokenActionFactory::class.java)
	return loaded.first().create(application)
}
}
