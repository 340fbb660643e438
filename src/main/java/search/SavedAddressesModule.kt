/*
 * Builds the saved-addresses repository over the string preference "UserSavedAddressesKey" in the
 * supplied SharedPreferences; the class keeps no state of its own.
 */
package search

import android.content.SharedPreferences
import com.dormeria.feature.ride.creation.search.repositories.SavedAddressesRepository
import com.dormeria.feature.ride.creation.search.repositories.SavedAddressesRepositoryImpl
import app.prefs.stringPreference

internal class SavedAddressesModule {

    fun createSavedAddressesRepository(sharedPreferences: SharedPreferences): SavedAddressesRepository =
        SavedAddressesRepositoryImpl(sharedPreferences.stringPreference("UserSavedAddressesKey"))
}
