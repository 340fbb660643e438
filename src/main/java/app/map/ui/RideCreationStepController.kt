/*
 * Binds the bottom sheet to the wrapper's content states when the fragment calls onHide; reset and
 * show do nothing. The extension property casts the wrapper's valueFlow to an Observable of
 * ContentState without checking element types.
 */
package app.map.ui

import app.map.BottomSheetDelegateWrapper
import app.sheet.ContentState
import io.reactivex.rxjava3.core.Observable

class RideCreationStepController(
    private val fragment: RideCreationFragment,
    private val viewModel: BottomSheetDelegateWrapper,
) : Callbacks {
    override fun onHide() {
        BottomSheetBinder.bindBottomSheet(fragment, viewModel.bottomSheetDelegate)
    }

    override fun onReset() = Unit

    override fun onShow() = Unit
}

/** The sheet's contents, one after another, as BookingSheetRouter (the wrapped ValueSource) gives them. */
@Suppress("UNCHECKED_CAST")
internal val BottomSheetDelegateWrapper.bottomSheetDelegate: Observable<ContentState>
    get() = valueFlow() as Observable<ContentState>
