/*
 * Binds the prebooking sheet layout to a StationPickerViewModel inside a bottom sheet. The layout
 * id and title come from resources, and binding wires the close action first and then the picker
 * content, passing along the given disposable.
 */
package app.offers.bottomsheet

import android.view.View
import androidx.fragment.app.Fragment
import app.common.binding.FragmentViewBinding
import io.reactivex.rxjava3.disposables.Disposable
import text.ref.ErrorMessage
import app.map.ui.BottomSheetFragment
import app.offers.R
import location2.StationPickerViewModel

class StationPickerContentModel(private val viewModel: StationPickerViewModel) : FragmentViewBinding {

    override val layoutId: Int = R.layout.prebooking_sheet

    override val title: ErrorMessage = ErrorMessage.fromResource(R.string.prebooking_sheet_title)

    /**
     * Casts the host to BottomSheetFragment, so hosting this in any other Fragment throws
     * ClassCastException.
     */
    override fun bindFragment(fragment: Fragment, view: View, disposables: Disposable) = bindContent(fragment as BottomSheetFragment, view, disposables)

    override fun attachFragmentView(fragment: Fragment, view: View) = unbind(fragment as BottomSheetFragment, view)

    fun bindContent(fragment: BottomSheetFragment, view: View, disposables: Disposable) {
        StationPicker.bindCloseAction(view, viewModel)
        StationPicker.bind(viewModel, disposables, view)
    }

    fun unbind(fragment: BottomSheetFragment, view: View) {
        // Calls the FragmentViewBinding default rather than this class's override, because the
        // override routes back into unbind and would recurse.
        super.attachFragmentView(fragment, view)
    }
}
