package app.places

import search.FavoritesRepository

/**
 * Passes favorites straight from the repository, with no filtering.
 */
class FavoritesSource(private val favoritesRepository: FavoritesRepository) : FavoritePlacesAction {
    override fun invoke(): List<FavoritePlace> = favoritesRepository.favorites()
}
