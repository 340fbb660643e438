package app.common.binding

import android.view.View
import androidx.fragment.app.Fragment
import app.sheet.ContentState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import text.ref.ErrorMessage

/**
 * The sheet interface (app.sheet.ContentState) under the member names that the fixed-station sheet
 * (PrebookingSheetBinder) implements: its layout, its title, then the view attached and bound.
 */
interface FragmentViewBinding : ContentState {
    val layoutId: Int

    val title: ErrorMessage

    fun bindFragment(fragment: Fragment, view: View, disposables: Disposable)

    fun attachFragmentView(fragment: Fragment, view: View) {}

    override fun layout(): Int = layoutId

    override fun announcement(): ErrorMessage? = title

    override fun onViewCreated(fragment: Fragment, view: View) = attachFragmentView(fragment, view)

    override fun bind(fragment: Fragment, view: View, disposables: CompositeDisposable) =
        bindFragment(fragment, view, disposables)
}
