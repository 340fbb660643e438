/*
 * A full-screen rationale for location permission that logs analytics and hands both buttons to
 * the shared view model. The grant button starts the permission and settings flow, and the later
 * button skips it. Any signal from the view model, or a return from the settings resolution, moves
 * navigation to the next screen.
 */
package app.location

import di.analytics.logEvent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.viewmodel.BaseBindingFragment
import databinding.FragmentPermissionBinding
import dialog.DialogType
import app.analytics.events.LocationDialogScreen
import app.analytics.events.LocationGrantCtaTapEvent
import app.analytics.events.LocationLaterCtaTapEvent
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import app.navigation.extensions.requireNavigator
import reactive.observe

class PermissionRationaleFragment : BaseBindingFragment<FragmentPermissionBinding>() {
    override fun shouldHandleInsets(): Boolean = false
    val snackbarActions: List<DialogType> = listOf(DialogType.TermsOfService)
    private val disposables by lazy { io.reactivex.rxjava3.disposables.CompositeDisposable() }
    /**
     * Created through the object factory, so it holds whatever location the built component
     * returns.
     */
    private val viewModel: LocationFragment by viewModels { PermissionRationaleViewModelFactory }
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPermissionBinding =
        FragmentPermissionBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Padding is applied on all sides from the window insets. This pairs with
        // shouldHandleInsets returning false, so the base class does not fit the insets a second
        // time.
        val fitter = WindowInsetsFitter(requireActivity().window)
        fitter.fit(view) { FitConfig.Padding.of(FitConfig.All) }
        fitter.applyFits()
        logEvent(LocationDialogScreen)
        binding.grantButton.setOnClickListener {
            logEvent(LocationGrantCtaTapEvent)
            // The activity is passed so the permission request and settings resolution can start
            // from it, and the resolution result comes back through onActivityResult below.
            viewModel.bindView(requireActivity())
        }
        binding.laterButton.setOnClickListener {
            logEvent(LocationLaterCtaTapEvent)
            // Emits through the same stream as a grant, so the observer below moves on either way.
            viewModel.startLocationUpdates()
        }
        observeViewModel(viewModel)
    }

    private fun observeViewModel(viewModel: LocationFragment) {
        // Any emission, whatever the outcome, closes this screen and the start goes on to the next one.
        observe(viewModel.locationComponent) {
            requireNavigator().showNextScreen()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the location settings resolution
        if (requestCode == 1) {
            requireNavigator().showNextScreen()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        fun createFragment(): PermissionRationaleFragment {
            return PermissionRationaleFragment()
        }
    }
}
