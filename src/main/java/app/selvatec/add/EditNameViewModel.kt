package app.selvatec.add

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import text.ref.ErrorMessage

/** What the SelvaTec form's screen reads from its view model and tells it. */
abstract class EditNameViewModel : ViewModel() {
    /** The page reported the new method: the screen closes. */
    abstract val onComplete: Single<Unit>
    /** Back goes back within the page. */
    abstract val onLoading: Observable<Unit>
    /** Back leaves the screen. */
    abstract val onOpenUrl: Single<Unit>
    abstract val onError: Observable<ErrorMessage>
    abstract val positiveProgress: Observable<Int>
    /** The form's address to open (a held value, consumed once read). */
    abstract fun onLoadFinished(): Single<Any>
    abstract val progressInProgress: Observable<Boolean>
    abstract fun onBackPressed(webViewCanGoBack: Boolean)
    abstract fun onSelvaTecComplete()
    abstract fun onProgress(percentage: Int)
    abstract fun onLoadPaymentType(type: RideData)
}
