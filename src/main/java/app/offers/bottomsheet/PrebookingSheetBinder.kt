package app.offers.bottomsheet

import android.view.View
import androidx.fragment.app.Fragment
import app.common.binding.FragmentViewBinding
import app.common.rx.Disposables
import app.common.text.ErrorMessage
import app.map.ui.BottomSheetFragment
import app.offers.R
import location2.StationPickerViewModel

class PrebookingSheetBinder(private val viewModel: StationPickerViewModel) : FragmentViewBinding {

    override val layoutId: Int = R.layout.prebooking_sheet

    override val title: ErrorMessage = ErrorMessage.fromResource(R.string.prebooking_sheet_title)

    /**
     * The fragment must be a BottomSheetFragment, otherwise the cast throws ClassCastException.
     */
    override fun bindFragment(fragment: Fragment, view: View, disposables: Disposables) = bindContent(fragment as BottomSheetFragment, view, disposables)

    override fun attachFragmentView(fragment: Fragment, view: View) = unbind(fragment as BottomSheetFragment, view)

    fun bindContent(fragment: BottomSheetFragment, view: View, disposables: Disposables) {
        // The close action is bound before the picker contents.
        StationPicker.bindCloseAction(view, viewModel)
        StationPicker.bind(viewModel, disposables, view)
    }

    /**
     * This only delegates to the default attachFragmentView of FragmentViewBinding.
     */
    fun unbind(fragment: BottomSheetFragment, view: View) {
        super.attachFragmentView(fragment, view)
    }
}
