package binding

import android.view.View
import androidx.fragment.app.Fragment
import app.sheet.ContentState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import text.ref.ErrorMessage

/**
 * The sheet interface (app.sheet.ContentState) under the member names that the offers, confirm and
 * booking sheets implement: their layout (sheetHeight), their title, and binding with the screen's
 * fragment type [F] (RideCreationFragment).
 */
interface FragmentViewBinding<F> : ContentState {
    val sheetHeight: Int

    val title: ErrorMessage

    fun bind(fragment: F, view: View, disposables: CompositeDisposable)

    override fun layout(): Int = sheetHeight

    override fun announcement(): ErrorMessage? = title

    @Suppress("UNCHECKED_CAST")
    override fun bind(fragment: Fragment, view: View, disposables: CompositeDisposable) =
        bind(fragment as F, view, disposables)
}
