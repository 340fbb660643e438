/*
 * Creates the favorites repository backed by the string preference "Favourites" in the given
 * SharedPreferences.
 */
package search

import android.content.SharedPreferences
import app.prefs.stringPreference

public class FavoritesStoreFactory {
    public fun createFavoritesStore(sharedPreferences: SharedPreferences): FavoritesRepository =
        AddressFavoritesStore(sharedPreferences.stringPreference("Favourites"))
}
