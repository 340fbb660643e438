package app.map.ui

import app.map.BottomSheetDelegateWrapper

class RideCreationStepController(
    private val fragment: RideCreationFragment,
    private val viewModel: BottomSheetDelegateWrapper,
) : Callbacks {
    /**
     * Rebinds the fragment's bottom sheet to the view model's delegate on hide.
     */
    override fun onHide() {
        BottomSheetBinder.bindBottomSheet(fragment, viewModel.bottomSheetDelegate)
    }
}
