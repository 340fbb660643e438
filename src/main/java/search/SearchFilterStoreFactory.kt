/*
 * Creates the search filter repository backed by the string-set preference
 * "SetSearchFilterTypesKey" in the supplied SharedPreferences.
 */
package search

import android.content.SharedPreferences
import app.prefs.stringSetPreference

public class SearchFilterStoreFactory {
    public fun createSearchFilterStore(sharedPreferences: SharedPreferences): SearchFilterRepository =
        SearchFilterStore(sharedPreferences.stringSetPreference("SetSearchFilterTypesKey"))
}
