/*
 * Builds a ReviewViewModel bound to the Android main-thread scheduler. Asking for any other class
 * makes create throw IllegalStateException through error().
 */
package app.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object ReviewViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(ReviewViewModel::class.java)) {
            ReviewViewModel(
                scheduler = AndroidSchedulers.mainThread()
            ).let(modelClass::cast)
        } else {
            "Unknown ViewModel class $modelClass".let(::error)
        }
    }
}
