package places

import android.content.Context
import app.placesapi.PlacesDataSource
import java.util.Locale

/**
 * Builds the places data source for PlacesGateway.getRepository(): starts Places with the build's
 * key and the device locale. Call it lazily, on the first address search.
 */
fun createPlacesDataSource(context: Context, locale: Locale = Locale.getDefault()): PlacesDataSource {
    val provider = PlacesProvider()
    return provider.createRepository(context, provider.getApiKey(context.resources), locale)
}
