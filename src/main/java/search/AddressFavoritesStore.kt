/*
 * Keeps address favorites as a JSON list in a persisted string and mirrors them in a StateFlow.
 * The flow is seeded at construction by decoding the stored string. addFavorite and remove build
 * the new list inside the flow's update, write it back as JSON and return it as the new flow
 * value. Readers observe through getFavoritesFlow, which exposes only the read-only Flow type.
 */
package search

import com.dormeria.feature.ride.creation.search.repositories.AddressFavorite
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import app.prefs.PersistedValue

internal class AddressFavoritesStore(
    private val persistedValue: PersistedValue<String?>,
) : FavoritesRepository {

    /**
     * Must be declared above favoritesFlow, because loadFavorites runs during construction and
     * reads this delegate; in the reverse order the delegate would still be null.
     */
    private val adapter by lazy { createAdapter() }

    private val favoritesFlow = MutableStateFlow(loadFavorites())
    /**
     * Typed as Flow so that callers cannot write to the state.
     */
    private val favoritesFlowDelegate: Flow<List<AddressFavorite>> = favoritesFlow

    private fun createAdapter(): JsonAdapter<List<AddressFavorite>> {
        // Because of generic erasure, Moshi needs the List<AddressFavorite> element type spelled
        // out to decode into the right objects.
        val listParameterizedType = Types.newParameterizedType(List::class.java, AddressFavorite::class.java)
        return Moshi.Builder().build().adapter(listParameterizedType)
    }

    private fun saveFavorites(favorites: List<AddressFavorite>) {
        val serialized = adapter.toJson(favorites)
        persistedValue.value = serialized
    }

    override fun loadFavorites(): List<AddressFavorite> {
        val serializedEntry = persistedValue.value
        // A null or empty stored string gives an empty list without any parsing.
        return if (serializedEntry.isNullOrEmpty()) {
            emptyList()
        } else {
            try {
                // Moshi reports malformed JSON as an IOException subtype, and a JSON null decodes
                // to null, which orEmpty turns into an empty list.
                adapter.fromJson(serializedEntry).orEmpty()
            } catch (e: IOException) {
                Logger.e(this, e) { "Failure deserialising favorites, defaulting to empty list." }
                emptyList()
            }
        }
    }

    override fun getFavoritesFlow(): Flow<List<AddressFavorite>> = favoritesFlowDelegate

    override fun addFavorite(favorite: AddressFavorite) {
        favoritesFlow.update {
            // Already stored: leave both the flow and the persisted value untouched.
            if (it.contains(favorite)) {
                return
            }

            // Appends at the end, so favorites keep the order in which they were added.
            val favorites = it + favorite
            saveFavorites(favorites)
            favorites
        }
    }

    override fun remove(placeId: String) {
        favoritesFlow.update {
            // Drops every entry with that placeId; when nothing matches, the unchanged list is
            // still written to storage.
            val favorites = it.filter { it.placeId != placeId }
            saveFavorites(favorites)
            favorites
        }
    }
}
