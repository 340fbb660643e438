/*
 * Shows a prompt on a bound constraint screen where the user types and saves an e-mail address,
 * backed by a SettingsViewModel built from the user and bootstrap components. Typed text and the
 * button tap go to the view model. The view model's streams fill the field, enable the field and
 * the button, show messages and move the navigator on to the next screen. All of this wiring is
 * set up in onViewReady, once the binding exists.
 */
package app.email

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.R
import app.base.viewmodel.BaseBindingFragment
import app.bootstrap.BootstrapProvider
import app.navigation.extensions.requireNavigator
import app.observing.observe
import app.user.UserComponent
import text.ref.ErrorMessage
import ui.binding3.ConstraintScreenBinding

/**
 * The missing-email prompt that the start opens for a user without an e-mail address
 * (MissingEmailDestination, made by [SettingsViewModelFactory.newViewModelFactory]): the address is
 * typed and saved to the profile, then the start goes on to its next screen.
 */
class SettingsViewModelFactoryImpl : BaseBindingFragment<ConstraintScreenBinding>() {

    /**
     * Built lazily on first access. The factory ignores modelClass and returns the component's
     * settings cast to T, which viewModels asks for as SettingsViewModel.
     */
    private val viewModel: SettingsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SettingsComponentFactory.builder()
                .setRepositoryModule(UserComponent.get())
                .setApiComponent(BootstrapProvider.get())
                .build()
                .settings as T
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ConstraintScreenBinding =
        ConstraintScreenBinding::inflate

    override fun onViewReady() {
        super.onViewReady()
        with(binding) {
            iconSecondaryTextView.setText(R.string.missing_email_title)
            iconInfoTextView.setText(R.string.missing_email_message)
            iconErrorTextInputLayout.setHint(R.string.email_helper_text)
            // Every text change forwards the field's whole current text to setLanguage, or an
            // empty string when the editable is null.
            iconWarningEditText.doAfterTextChanged { viewModel.setLanguage(it?.toString().orEmpty()) }
            iconPrimaryButton.setOnClickListener { viewModel.resetSettings() }
        }
        // Fills the field from this stream only while the field is empty, so text the user has
        // already typed is not overwritten.
        observe(viewModel.notifications.toObservable()) { email: Any ->
            if (binding.iconWarningEditText.text.isNullOrEmpty()) binding.iconWarningEditText.setText(email.toString())
        }
        // Saving is offered for a valid address while nothing is being saved.
        observe(viewModel.privacy) { isValid: Any -> binding.iconPrimaryButton.isEnabled = isValid == true }
        // Any value other than true disables both the field and the button. A true value enables
        // only the field and leaves the button to the privacy stream above.
        observe(viewModel.about) { isEditing: Any ->
            binding.iconWarningEditText.isEnabled = isEditing == true
            if (isEditing != true) binding.iconPrimaryButton.isEnabled = false
        }
        // Each value is cast to ErrorMessage before it is shown in a snackbar.
        observe(viewModel.preferences) { message: Any -> showSnackbar(message as ErrorMessage) }
        // A value from either the settings or the account stream moves the navigator on. The value
        // itself is ignored.
        observe(viewModel.settings.toObservable()) { _: Any -> requireNavigator().showNextScreen() }
        observe(viewModel.account.toObservable()) { _: Any -> requireNavigator().showNextScreen() }
    }
}
