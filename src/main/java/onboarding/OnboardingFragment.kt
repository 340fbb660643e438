/*
 * Shows the onboarding screen and moves on only when the view model emits an event: if the
 * notification permission is still missing it is requested first, otherwise navigation happens at
 * once. Both the on-screen callback and the back button only call setOnboardingSeen, so navigation
 * depends on what viewModel.events emits afterwards. The permission result, granted or not, ends
 * in the same navigation. The launcher is registered in a property initializer, during
 * construction, which the Activity Result API requires to happen before the fragment is started.
 */
package onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.EdgeToEdgeHost
import app.navigation.extensions.requireNavigator
import dialog.DialogType
import actions.SnackbarActionProvider
import kotlinx.coroutines.launch
import ui.screen.createScreenView

@Suppress("unused")
class OnboardingFragment :
    Fragment(),
    BackPressHandler,
    SnackbarActionProvider,
    EdgeToEdgeHost {
    companion object {
        /**
         * Builds the fragment with no arguments bundle.
         */
        fun newInstance(): OnboardingFragment = OnboardingFragment()
    }

    fun isDismissed(): Boolean {
        // Always false; no state is consulted.
        return false
    }

    fun getLegalDocuments(): List<DialogType> {
        // A fixed two-item list, in this order, built anew on each call.
        return listOf(
            DialogType.TermsOfService,
            DialogType.Unauthorized,
        )
    }

    /**
     * Lazily created on first access and scoped to this fragment, so it survives configuration
     * changes; the factory getter below is only read at that moment.
     */
    private val viewModel: OnboardingViewModel by viewModels { viewModelFactory }

    /**
     * Returns the same singleton object on every read.
     */
    private val viewModelFactory: ViewModelProvider.Factory
        get() = OnboardingViewModelFactory

    // Whatever the user decides, onboarding moves on afterwards.
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            handlePermissionResult(granted)
        }

    /**
     * Marks onboarding as seen and always returns true, whatever setOnboardingSeen returns, since
     * let discards its result.
     */
    override fun onBackPressed(): Boolean = viewModel.setOnboardingSeen().let { true }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createScreenView {
            OnboardingContent {
                // Navigation does not happen here; it follows only from the event this call is
                // expected to cause.
                viewModel.setOnboardingSeen()
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // On each emission, ask for the notification permission first if it is still missing.
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored, and collection is tied to the view lifecycle, so it
            // stops when the view is destroyed and restarts with a new view.
            viewModel.events.collect {
                // On a device below API 33 the check short-circuits to false, so the handler
                // navigates immediately.
                if (isNotificationPermissionMissing()) {
                    // The answer arrives in permissionLauncher's callback, which then navigates.
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    navigateToNext()
                }
            }
        }
    }

    /**
     * Every path out of an event ends here, directly or after the permission result.
     */
    private fun navigateToNext() = requireNavigator().showNextScreen()

    /**
     * The granted value is ignored, so a denial continues exactly like a grant.
     */
    private fun handlePermissionResult(granted: Boolean) = navigateToNext()

    // The notification permission only has to be requested at runtime from Android 13 on.
    private fun isNotificationPermissionMissing(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.POST_NOTIFICATIONS,
        ) == PackageManager.PERMISSION_DENIED
}
