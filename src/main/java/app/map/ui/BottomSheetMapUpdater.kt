package app.map.ui

import app.lifecycle.LiveDataObserver
import app.map.MapScreenDelegate
import app.views.setVisible
import io.reactivex.rxjava3.core.Observable

/**
 * The map's buttons above the bottom sheet (MapScreenDelegate): the menu button opens the drawer, whose
 * lock follows the screen's step (DrawerLockController); the back button shows in the steps that have
 * one before them and goes back (BackNavigationFeature), in place of the menu button.
 */
internal class BottomSheetMapUpdater(
    private val fragment: BottomSheetFragment,
    private val viewModel: MapScreenDelegate,
) : Callbacks {
    override fun onReset() {
        fragment.binding.menuButton.setOnClick(viewModel::refresh)
        fragment.binding.backButton.setOnClick(viewModel::dismiss)
    }

    override fun onHide() {
        // The drawer's lock is applied as the lock state streams, so it is observed for its effect.
        LiveDataObserver.observe(fragment, viewModel.titleFlow.booleans()) { }
        LiveDataObserver.observe(fragment, viewModel.observeState().booleans()) { showBackButton(it) }
    }

    override fun onShow() = Unit

    private fun showBackButton(visible: Boolean) {
        fragment.binding.backButton.setVisible(visible)
        fragment.binding.menuButton.setVisible(!visible)
    }

    @Suppress("UNCHECKED_CAST")
    private fun Observable<*>.booleans() = this as Observable<Boolean>
}
