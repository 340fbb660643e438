/*
 * Hosts a form with name, email and IBAN fields, plus a submit toolbar action, and binds each
 * field to a SepaViewModel stream. The view model drives field enablement, progress, the mandate
 * text, submit state and error dialogs. The fragment sends text edits and activity results back to
 * it. Emissions that save return to the previous screen, and confirm emissions run a
 * fragment-scoped suspend action. The IBAN field is reformatted in place after each edit.
 */
package sepa

import di.analytics.logEvent
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import core.R as CoreRes
import databinding.FragmentAddSepaBinding
import app.analytics.events.MenuDebitAddBackCtaTap
import app.analytics.events.MenuDebitAddSaveCtaTap
import flows.bindTextInput
import flows.observe
import flows.observeState
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import kotlinx.coroutines.launch
import app.navigation.extensions.requireNavigator
import payment.R
import viewutils.setResolvedText
import viewutils.setVisible

class AddSepaFragment : BaseBindingFragment<FragmentAddSepaBinding>(), BackPressHandler {
    /**
     * The getter sets the title and inflates the menu again each time the property is read.
     */
    override val toolbar: Toolbar
        get() = binding.content.toolbarLayout.toolbar.apply {
            title = getString(CoreRes.string.debit_screen_title)
            inflateMenu(R.menu.add_sepa)
        }
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAddSepaBinding =
        FragmentAddSepaBinding::inflate
    /**
     * Scoped to this fragment and built by AddSepaViewModelFactory.
     */
    private val viewModel by viewModels<SepaViewModel>(factoryProducer = { AddSepaViewModelFactory() })
    private val ibanFormatter = IbanFormatter()
    private var backEnabled = false

    // Only logs the tap; the back press itself is left to the default handling.
    override fun onBackPressed(): Boolean {
        logEvent(MenuDebitAddBackCtaTap)
        return false
    }

    /**
     * Only the request code and data reach the view model; the result code is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The app bar takes the top inset and the scroll view the default fit; then the status bar
        // appearance is synced.
        WindowInsetsFitter(requireActivity().window).apply {
            fit(binding.content.appBarLayout) { FitConfig.Top }
            fit(binding.scrollView) { FitConfig.Defaults }
            syncLightStatusBar()
        }
        viewModel.run {
            bindToolbarMenu()
            bindViewModel()
        }
    }

    /**
     * Insets are handled here only while backEnabled is true, and it starts false.
     */
    override fun shouldHandleInsets(): Boolean = backEnabled

    private fun SepaViewModel.bindToolbarMenu() {
        // Returning false leaves the click unconsumed, so other menu handling can still run.
        submitMenuItem.setOnMenuItemClickListener {
            logEvent(MenuDebitAddSaveCtaTap)
            dismiss()
            false
        }
    }

    private fun SepaViewModel.bindViewModel() {
        // Each emitted value is copied straight into the enabled state of all three fields.
        observe(loading) {
            binding.nameEditText.isEnabled = it
            binding.emailEditText.isEnabled = it
            binding.ibanEditText.isEnabled = it
        }
        bindTextInput(snackbar, binding.nameEditText) { onNameChanged(it) }
        bindTextInput(emailText, binding.emailEditText) { clientSecret(it) }
        // Alongside the change callback, formatIbanText is hooked in after each edit.
        bindTextInput(
            cancelled,
            binding.ibanEditText,
            afterTextChanged = this@AddSepaFragment::formatIbanText
        ) { onIbanChanged(it) }
        observeState(redirectUrl) { binding.mandateTextView.setResolvedText(it) }
        observe(result) { submitMenuItem.isEnabled = it }
        observe(paymentMethods) { binding.content.appProgressBar.setVisible(it) }
        // Each emission is a suspend action that takes this fragment, run in its lifecycle scope.
        observe(confirmingState) { onFragment ->
            lifecycleScope.launch { onFragment(this@AddSepaFragment) }
        }
        observe(errorMessage) {
            // The dialog is skipped if the fragment has no context when the error arrives.
            context?.let { context ->
                MaterialAlertDialogBuilder(context)
                    .setMessage(it.resolve(context))
                    .setPositiveButton(CoreRes.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
        // Every emission pops this screen, whatever the value.
        observe(savingState) { requireNavigator().navigateBack() }
    }

    // Rewrites the field with the formatted IBAN; skipped when nothing changes to avoid re-triggering.
    private fun formatIbanText(text: Editable) {
        val iban = text.toString()
        val formattedIban = ibanFormatter.formatIban(iban)
        if (formattedIban != iban) {
            // Replacing the whole text fires the hook again; on that pass the text is already
            // formatted, so the comparison stops the loop.
            text.replace(0, iban.length, formattedIban)
        }
    }

    /**
     * The item is looked up by id on every access and read from the toolbar menu without going
     * through the inflating toolbar getter.
     */
    private val submitMenuItem: MenuItem
        get() = binding.content.toolbarLayout.toolbar.menu.findItem(R.id.submit)
}
