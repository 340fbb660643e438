package search

import android.content.SharedPreferences
import persistence.string

public class FavoritesStoreFactory {
    /**
     * The key name is the stored location; changing it orphans saved favorites.
     */
    public fun createFavoritesStore(sharedPreferences: SharedPreferences): FavoritesRepository =
        AddressFavoritesStore(sharedPreferences.string("Favourites"))
}
