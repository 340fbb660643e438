package search

import com.dormeria.feature.ride.creation.search.repositories.AddressFavorite
import kotlinx.coroutines.flow.Flow

/**
 * The user's favorite addresses, kept across app starts (AddressFavoritesStore).
 */
interface FavoritesRepository {
    fun loadFavorites(): List<AddressFavorite>

    fun getFavoritesFlow(): Flow<List<AddressFavorite>>

    fun addFavorite(favorite: AddressFavorite)

    fun remove(placeId: String)

    /** The search screen's names for [getFavoritesFlow] and [addFavorite]. */
    val favorites: Flow<List<AddressFavorite>> get() = getFavoritesFlow()

    fun save(favorite: AddressFavorite) = addFavorite(favorite)
}
