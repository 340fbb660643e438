/*
 * Shows the phone-number entry screen and wires it to a PhoneNumberViewModel obtained through
 * PhoneNumberViewModelFactory. Data flows one way: onViewCreated fits the scroll view to window
 * insets, then bindViewModel observes the view model's flows and maps each emission onto a view, a
 * navigator call, a snackbar, a URL launch or a captcha dialog. User actions go the other way
 * through setupListeners, which forwards text changes and link and submit clicks to view model
 * methods. Captcha dialog outcomes return to the view model through onCaptchaSolved.
 */
package app.di4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.isTouchExplorationActive
import app.base.viewmodel.makeScreenReaderFocusable
import app.base.viewmodel.setDescriptionWithUnderline
import app.common.navigation.openUrl
import app.common.navigation.setOnTextChanged
import viewutils.setVisible
import app.common.navigation.showKeyboard
import app.common.navigation.toVisibility
import app.environment.attachSecretClickListener
import app.navigation.extensions.requireNavigator
import app.res.checkout.CheckoutStringIds
import captcha.createCaptchaDialog
import databinding.FragmentLoginPhoneNumberBinding
import dialog.DialogType
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import lifecycle.observe
import optional.unwrapOrNull
import errors.ErrorCode

internal class PhoneNumberFragment : BaseBindingFragment<FragmentLoginPhoneNumberBinding>() {

    /**
     * Created on first access through a ViewModelProvider scoped to this fragment, so repeated
     * reads return the same instance; the first access happens in onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, PhoneNumberViewModelFactory)
            .get(PhoneNumberViewModel::class.java)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginPhoneNumberBinding =
        FragmentLoginPhoneNumberBinding::inflate

    /**
     * Inset handling is done in onViewCreated with a WindowInsetsFitter instead.
     */
    override fun shouldHandleInsets(): Boolean = false

    /**
     * Reads errorStates at call time, so the list declared below is already initialized whenever
     * this is called.
     */
    fun getSnackbarActionNeeded(): List<DialogType> = errorStates

    private val errorStates = listOf(DialogType.TermsOfService, DialogType.Unauthorized)

    override fun onViewReady() {
        binding.headlineTextView.makeScreenReaderFocusable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers the scroll view for top and bottom insets before install activates the fitter.
        val fitter = WindowInsetsFitter(requireActivity().window)
        fitter.fit(binding.scrollView) { FitConfig.TopBottom }
        fitter.install()
        fitter.syncLightStatusBar()

        // Observers are attached before listeners, so they exist before any listener can forward
        // input.
        bindViewModel(viewModel)
        setupListeners()
    }

    private fun bindViewModel(viewModel: PhoneNumberViewModel) = with(viewModel) {
        // Visibility follows whether the Optional holds a value; the text is set only when it
        // does.
        binding.environmentTextView.setVisible(environmentText.isPresent)
        environmentText.unwrapOrNull()?.let {
            binding.environmentTextView.setText(it)
        }
        observe(tokenFlow) {
            requireNavigator().show(it)
        }
        observe(urlsFlow) { isLoading ->
            binding.progressBar.visibility = isLoading.toVisibility()
        }
        observe(validatedFlow) { isValid ->
            binding.numberEditText.setEnabled(isValid)
            // The keyboard is raised only when the field becomes enabled and no touch-exploration
            // screen reader is running.
            if (isValid && !requireActivity().isTouchExplorationActive()) {
                binding.numberEditText.showKeyboard()
            }
        }
        observe(errorFlow) { hasError ->
            binding.submitButton.setEnabled(hasError)
        }
        observe(captchaFlow) {
            showSnackbar(it)
        }
        observe(consentFlow) {
            binding.numberEditText.error = getString(CheckoutStringIds.string1)
        }
        observe(submittedFlow) {
            requireContext().openUrl(it)
        }
        observe(phoneFlow) { captcha ->
            requireContext().createCaptchaDialog(
                captcha,
                // Passes null if the captcha is cancelled or fails
                onComplete = { viewModel.onCaptchaSolved(it) },
                onError = { viewModel.onCaptchaSolved(null) },
                onCancel = { viewModel.onCaptchaSolved(null) }
            ).show()
        }
    }

    private fun setupListeners() {
        // Every text change sends the full current text, not just the changed part.
        binding.numberEditText.setOnTextChanged { text ->
            viewModel.onPhoneNumberChanged(text.toString())
        }

        binding.privacyPolicyTextView.apply {
            setOnClickListener { viewModel.onPrivacyPolicyClicked() }
            setDescriptionWithUnderline(ErrorCode.linkDescription)
        }

        binding.termsOfServiceTextView.apply {
            setOnClickListener { viewModel.onTermsOfServiceClicked() }
            setDescriptionWithUnderline(ErrorCode.linkDescription)
        }

        binding.imprintTextView.apply {
            setOnClickListener { viewModel.onImprintClicked() }
            setDescriptionWithUnderline(ErrorCode.linkDescription)
        }

        binding.submitButton.apply {
            // Submit runs onSubmitClicked first, then sendUsDataTransfer with
            // ConsentState.NOT_ASKED.
            setOnClickListener {
                viewModel.onSubmitClicked()
                viewModel.sendUsDataTransfer(ConsentState.NOT_ASKED)
            }
        }

        // Hidden trigger for switching the environment
        binding.environmentSwitchView.attachSecretClickListener(this)
    }

    companion object {

        fun create() = PhoneNumberFragment()
    }
}
