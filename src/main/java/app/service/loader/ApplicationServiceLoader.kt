/*
 * Creates a FirebaseMarketingMessageAction for the application using the first
 * FirebaseMarketingMessageActionFactory that ServiceLoader finds, in its discovery order.
 */
package app.service.loader

import android.app.Application
import java.util.ServiceLoader

object ApplicationServiceLoader {
fun load(application: Application): FirebaseMarketingMessageAction {
	val loaded = ServiceLoader.load(FirebaseMarketingMessageActionFactory::class.java)
	return loaded.first().create(application)
}
}
