/*
 * Reads the maps key from resources and builds a places repository around a client created after
 * the Places SDK is initialized.
 */
package places

import app.places2.PlacesApiClient
import app.placesapi.PlacesDataSource
import app.places2.PlacesRepository
import app.strings.PromptStrings
import android.content.Context
import android.content.res.Resources
import com.google.android.libraries.places.api.Places
import java.util.Locale

internal class PlacesProvider {
    fun getApiKey(resources: Resources): String {
        return resources.getString(PromptStrings.google_maps_key)
    }

    fun createRepository(
        context: Context,
        googleMapsKey: String,
        locale: Locale
    ): PlacesDataSource {
        Places.initializeWithNewPlacesApiEnabled(context, googleMapsKey, locale)
        // Initialization on the line above must come first; the non-null assertion throws if no
        // client is returned.
        val placesClient = Places.createClient(context)!!
        return PlacesRepository(PlacesApiClient(placesClient))
    }
}
