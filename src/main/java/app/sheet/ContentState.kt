package app.sheet

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import text.ref.ErrorMessage

/**
 * One content of the ride-creation screen's bottom sheet: the sheet shows its layout, announces its
 * text, then binds it; the disposables are disposed when the next content replaces it.
 * The sheets name it binding.FragmentViewBinding, content.FragmentViewBinding and
 * app.common.binding.FragmentViewBinding as well.
 */
interface ContentState {
    @LayoutRes
    fun layout(): Int

    fun announcement(): ErrorMessage? = null

    fun onViewCreated(fragment: Fragment, view: View) {}

    fun bind(fragment: Fragment, view: View, disposables: CompositeDisposable) {}
}
