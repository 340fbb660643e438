package app.service.loader

import android.app.Application
import java.util.ServiceLoader

/**
 * Uses the first registered factory; with none, first() throws NoSuchElementException instead of
 * returning null.
 */
fun loadResponseMapper(application: Application): ResponseMapper {
	val loaded = ServiceLoader.load(ResponseMapperFactory::class.java)
	return loaded.first().create(application)
}
