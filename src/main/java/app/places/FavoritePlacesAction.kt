package app.places

import com.dormeria.feature.ride.creation.search.repositories.AddressFavorite

/**
 * Gives the user's favorite addresses (FavoritesSource).
 */
interface FavoritePlacesAction {
    operator fun invoke(): List<AddressFavorite>
}
