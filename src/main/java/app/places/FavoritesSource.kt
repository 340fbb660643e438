/*
 * Acts as a FavoritePlacesAction; invoking it returns the repository's loadFavorites result with
 * no filtering or caching.
 */
package app.places

import com.dormeria.feature.ride.creation.search.repositories.AddressFavorite
import search.FavoritesRepository

class FavoritesSource(private val favoritesRepository: FavoritesRepository) : FavoritePlacesAction {
    override fun invoke(): List<AddressFavorite> = favoritesRepository.loadFavorites()
}
