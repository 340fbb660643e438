package bottomsheets

import android.view.View
import androidx.fragment.app.Fragment
import app.sheet.ContentState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import text.ref.ErrorMessage

/**
 * The sheet interface (app.sheet.ContentState) under the member names that the product and lounge
 * sheets implement: the layout and title, the view attached (bound) and detached (its label set).
 */
interface BottomSheetContent : ContentState {
    fun getLayoutId(): Int

    fun getTitle(): ErrorMessage

    fun attachView(fragment: Fragment, view: View, disposables: Disposable)

    fun detachView(fragment: Fragment, view: View) {}

    override fun layout(): Int = getLayoutId()

    override fun announcement(): ErrorMessage? = getTitle()

    override fun onViewCreated(fragment: Fragment, view: View) = detachView(fragment, view)

    override fun bind(fragment: Fragment, view: View, disposables: CompositeDisposable) =
        attachView(fragment, view, disposables)
}
