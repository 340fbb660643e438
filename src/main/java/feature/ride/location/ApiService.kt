package feature.ride.location

import androidx.annotation.StringRes

/**
 * The search screen's strings, under the names its code reads them by.
 */
internal object ApiService {
    @StringRes val homeSaved: Int = R.string.search_home_address_saved

    @StringRes val workSaved: Int = R.string.search_work_address_saved
}
