/*
 * Hosts the registration flow as a Compose scaffold screen and routes traffic both ways between it
 * and RegistrationViewModel. User input from registrationContent arrives as UiEvent values, which
 * handleEvent turns into view model calls. View model outputs come back as event streams observed
 * in onViewCreated and become navigation, URL opening or further view model calls. The starting
 * step lives in the fragment's arguments and reaches the view model only through the factory, so
 * it must be set before the view model is first used. Notification permission for the discounts
 * consent goes through a system dialog whose result is also forwarded to the view model.
 */
package registration

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.common.navigation.ArgumentProperty
import common.openUrl
import delegates.RegistrationStep
import app.destination.Destination
import lifecycle.observe
import app.navigation.extensions.requireNavigator
import app.payment2.GetAddPaymentMethodScreenAction as AddPaymentMethodScreenAction
import screen.createScaffoldScreenView

class RegistrationFragment : Fragment() {

    /**
     * Written by createFragment before the fragment is shown, and read when the view model factory
     * runs.
     */
    var initialStep by ArgumentProperty<RegistrationStep>()

    /**
     * Lazy, so the factory is built on first access in onCreateView, after initialStep has been
     * set.
     */
    private val viewModel by viewModels<RegistrationViewModel> { createViewModelFactory() }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is created; the callback gets true when the user grants the permission.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onNotificationResultReceived(it)
        }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return RegistrationViewModelFactory(
            initialStep = initialStep,
        )
    }

    /**
     * True when the system reports POST_NOTIFICATIONS as granted for this context.
     */
    private val Context.hasNotificationPermission: Boolean
        get() = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    // The notification permission has to be requested at runtime from Android 13 on.
    private val Context.shouldRequestNotificationPermission: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission

    /**
     * Maps each UI event to one view model call; only the discounts checkbox can first detour
     * through the system permission dialog.
     */
    private fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.SignUpEvent -> when (event) {
                UiEvent.SignUpEvent.OnSignUpClicked -> viewModel.onSignUpClicked()
                is UiEvent.SignUpEvent.OnLinkClicked -> viewModel.onLinkClicked(event.url)
                is UiEvent.SignUpEvent.FieldChangedEvent.OnEmailChanged -> viewModel.onEmailChanged(event.value)
                is UiEvent.SignUpEvent.FieldChangedEvent.OnFirstNameChanged -> viewModel.onFirstNameChanged(event.value)
                is UiEvent.SignUpEvent.FieldChangedEvent.OnLastNameChanged -> viewModel.onLastNameChanged(event.value)
                is UiEvent.SignUpEvent.ToggleEvent.OnMinAgeToggled -> viewModel.onMinAgeToggled(event.isChecked)
                is UiEvent.SignUpEvent.ToggleEvent.OnNewsletterToggled -> viewModel.onNewsletterToggled(event.isChecked)
                is UiEvent.SignUpEvent.ToggleEvent.OnReceiptsToggled -> viewModel.onReceiptsToggled(event.isChecked)
                is UiEvent.SignUpEvent.ToggleEvent.OnTOSToggled -> viewModel.onTosToggled(event.isChecked)
            }
            is UiEvent.ConsentEvent -> when (event) {
                UiEvent.ConsentEvent.ConsentBackPressed -> {
                    viewModel.onConsentBackPressed()
                }
                UiEvent.ConsentEvent.ConsentContinuePressed -> {
                    viewModel.onConsentContinue()
                }
                is UiEvent.ConsentEvent.OnPermissionChecked -> when (event.type) {
                    UiEvent.ConsentEvent.OnPermissionChecked.PermissionType.ANALYTICS -> {
                        viewModel.onAnalyticsPermissionChanged(event.isAccepted)
                    }
                    UiEvent.ConsentEvent.OnPermissionChecked.PermissionType.DISCOUNTS -> {
                        val context = requireContext()
                        // When unchecked, below Android 13, or when the permission is already
                        // granted, no dialog is shown and the checkbox value is passed straight through.
                        if (event.isAccepted && context.shouldRequestNotificationPermission) {
                            // The answer arrives later through permissionLauncher, so the view
                            // model gets the real outcome: a checked box followed by a denial
                            // reaches it as false.
                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            viewModel.onNotificationPermissionResult(event.isAccepted)
                        }
                    }
                }
                is UiEvent.ConsentEvent.OnPrivacyInfoClicked -> viewModel.onPrivacyInfoClicked(event.url)
            }
            // The three payment buttons select CreditCard, Paypal and Sepa respectively.
            UiEvent.PaymentEvent.OnCardPressed -> viewModel.onPaymentMethodSelected(AddPaymentMethodScreenAction.PaymentMethodType.CreditCard)
            UiEvent.PaymentEvent.OnPayPalPressed -> viewModel.onPaymentMethodSelected(AddPaymentMethodScreenAction.PaymentMethodType.Paypal)
            UiEvent.PaymentEvent.OnSepaPressed -> viewModel.onPaymentMethodSelected(AddPaymentMethodScreenAction.PaymentMethodType.Sepa)
            UiEvent.PaymentEvent.PaymentBackPressed -> viewModel.onPaymentBackPressed()
            UiEvent.PaymentEvent.PaymentContinuePressed -> viewModel.onPaymentContinuePressed()
            UiEvent.PaymentEvent.OnClearSelectionPressed -> viewModel.onClearSelection()
            is UiEvent.PaymentEvent.OnPreferredPaymentMethodPressed -> viewModel.onPreferredPaymentMethodPressed(event.item)
        }
    }

    /**
     * The Unit parameter lets this be passed as a reference to observe for a Unit event stream.
     */
    private fun onBackClicked(unit: Unit) {
        requireNavigator().navigateBack()
    }

    /**
     * Closing leaves the flow for home rather than stepping back.
     */
    private fun onCloseClicked(unit: Unit) {
        requireNavigator().navigateToHome()
    }

    /**
     * A step emitted on detailsEvents is handed back to the view model.
     */
    private fun onDetailsSelected(step: RegistrationStep) {
        viewModel.onDetailsSelected(step)
    }

    /**
     * Same round trip as onDetailsSelected, for permissionsEvents.
     */
    private fun onPermissionsSelected(step: RegistrationStep) {
        viewModel.onPermissionsSelected(step)
    }

    /**
     * With no attached activity the URL is dropped without opening.
     */
    private fun onUrlOpened(url: String) {
        activity?.let { openUrl(it, url) }
    }

    private fun onDestinationSelected(destination: Destination) {
        requireNavigator().navigate(destination)
    }

    private fun onNotificationResultReceived(isAccepted: Boolean) {
        viewModel.onNotificationPermissionResult(isAccepted)
    }

    /**
     * viewState is collected as Compose State and read through the delegate inside the content
     * lambda, so each new state recomposes registrationContent; errors and messages are passed as
     * their own streams.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createScaffoldScreenView(
            viewStateProvider = { viewModel.viewState.collectAsState() },
            contentProvider = { viewState, snackBarHostState ->
                val state by viewState
                registrationContent(
                    viewState = state,
                    snackBarHostState = snackBarHostState,
                    errors = viewModel.errors,
                    messages = viewModel.messages,
                    onEvent = { handleEvent(it) },
                )
            },
        )
    }

    /**
     * Hooks each view model output stream to its handler once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel.backEvents, ::onBackClicked)
        observe(viewModel.closeEvents, ::onCloseClicked)
        observe(viewModel.detailsEvents, ::onDetailsSelected)
        observe(viewModel.permissionsEvents, ::onPermissionsSelected)
        observe(viewModel.urlEvents, ::onUrlOpened)
        observe(viewModel.destinationEvents, ::onDestinationSelected)
    }
}
