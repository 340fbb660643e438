package app.service.loader

import android.app.Application
import java.util.ServiceLoader

fun load(application: Application): AddressFormatter {
	// Takes the first provider on the classpath; with none registered, first() throws
	// NoSuchElementException.
	val loaded = ServiceLoader.load(AppComponent::class.java)
	return loaded.first().create(application)
}
