/*
 * Runs the screen where the user types the code sent to a phone number, backed by a
 * PinCodeViewModel built from the fragment's phoneNumber and usage. Text edits and clicks go to
 * the view model, and the fragment reacts to its flows by navigating, clearing the input, swapping
 * countdown and resend views, toggling enabled and loading states, and opening error, email or
 * captcha dialogs. In onViewCreated the flows are subscribed before resendCode is requested and
 * before the views are wired.
 */
package pincode

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import app.analytics.events.AccountEditPhoneEditNumberCtaTap
import app.analytics.events.AccountEditPhoneNoSmsCtaTap
import app.analytics.log
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.formatPhone
import app.base.viewmodel.isTouchExplorationActive
import app.base.viewmodel.sendEmailFromFragment
import app.base.viewmodel.setAsHeading
import app.base.viewmodel.setRoleDescription
import errors.ErrorCode
import app.common.navigation.ArgumentProperty
import app.common.navigation.hide
import app.common.navigation.invisible
import app.common.navigation.setOnTextChanged
import app.common.navigation.show
import app.common.navigation.showKeyboard
import dialog.DialogType
import app.dialog.collectInLifecycle
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import app.navigation.extensions.requireNavigator
import text.ref.ErrorMessage
import captcha.Captcha
import captcha.createCaptchaDialog
import pincode.databinding.FragmentLoginPinCodeBinding
import kotlinx.coroutines.flow.filterNotNull

class PinCodeFragment : BaseBindingFragment<FragmentLoginPinCodeBinding>() {

    /**
     * Chooses where the close event leads: PHONENUMBER_UPDATE goes back to the account screen and
     * REGISTRATION opens vehicle registration; the factory also hands it to
     * UserAuthenticateActionSelector.
     */
    enum class Usage {
        REGISTRATION,
        PHONENUMBER_UPDATE,
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginPinCodeBinding =
        FragmentLoginPinCodeBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window = requireActivity().window
        val insetsFitter = WindowInsetsFitter(window)
        // The root is fitted to top and bottom insets while the progress overlay gets
        // FitConfig.None; insets are handled here, and shouldHandleInsets returns false for the
        // base class.
        insetsFitter.fit(view) { FitConfig.TopBottom }
        insetsFitter.fit(binding.progressView) { FitConfig.None }
        insetsFitter.syncLightStatusBar()

        hideAutofill()

        observeViewModel(viewModel)

        // A code is requested each time the view is created, including when the view is recreated
        // while the same view model survives.
        viewModel.resendCode()

        setupViews()
    }

    override fun onViewReady() {
        binding.headlineTextView.setAsHeading()
        // The three clickable text views get the same role description so screen readers announce
        // them as actionable.
        binding.editPhonenumberTextView.setRoleDescription(ErrorCode.ROLE_DESCRIPTION)
        binding.verificationNotReceived.setRoleDescription(ErrorCode.ROLE_DESCRIPTION)
        binding.resendCode.setRoleDescription(ErrorCode.ROLE_DESCRIPTION)
    }

    override fun shouldHandleInsets(): Boolean {
        return false
    }

    fun getSnackbarActions(): List<DialogType> {
        return listOf(DialogType.TermsOfService, DialogType.Unauthorized)
    }

    companion object {
        /**
         * Both values are written through ArgumentProperty delegates right after construction; the
         * viewModels factory lambda reads them only on first access to viewModel.
         */
        fun newInstance(userPhoneNumber: String, usage: Usage = Usage.REGISTRATION) =
            (PinCodeFragment()).apply {
                phoneNumber = userPhoneNumber
                this.usage = usage
            }
    }

    /**
     * Lazy: the first access is in onViewCreated via observeViewModel, by which point newInstance
     * has set phoneNumber and usage.
     */
    private val viewModel: PinCodeViewModel by viewModels { PinCodeViewModelFactory(phoneNumber, usage) }

    private var phoneNumber: String by ArgumentProperty()

    private var usage: Usage by ArgumentProperty()

    private fun setupViews() {
        // Without a screen reader the keyboard is opened right away
        if (!requireActivity().isTouchExplorationActive()) {
            binding.pinCodeEditText.showKeyboard()
        }

        binding.codeSentExplanation.text =
            getString(R.string.pin_sent_to, formatPhone(phoneNumber))
        // Every edit forwards the field's full current text, not just the typed character.
        binding.pinCodeEditText.setOnTextChanged { onPinEntered(it) }
        binding.verificationNotReceived.setOnClickListener { onVerificationNotReceivedClicked(it) }
        binding.editPhonenumberTextView.setOnClickListener { onEditPhoneNumberClicked(it) }
        binding.resendCode.setOnClickListener { onResendClicked(it) }
        binding.resendCodeCountdown.setupResendAccessibility()
    }

    private fun onPinEntered(text: CharSequence) {
        viewModel.onPinCodeChanged(text.toString())
    }

    private fun onVerificationNotReceivedClicked(v: View) {
        AccountEditPhoneNoSmsCtaTap.log()
        viewModel.requestSupportEmail()
    }

    private fun onEditPhoneNumberClicked(v: View) {
        AccountEditPhoneEditNumberCtaTap.log()
        requireNavigator().backToAccount()
    }

    private fun onResendClicked(view: View) {
        viewModel.requestCode()
    }

    /**
     * Pairing of flows and handlers: the close event navigates, the success flow clears the typed
     * code, the resend-code flow carries error messages for a dialog, the pin code change flow
     * carries an email address with nulls dropped, the indicator flow drives the countdown views,
     * and non-null captcha values open a dialog.
     */
    private fun observeViewModel(viewModel: PinCodeViewModel) {
        collectInLifecycle(viewModel.getCloseEventFlow()) { onUnit(it) }
        collectInLifecycle(viewModel.getSuccessFlow()) { onClearCode(it) }
        collectInLifecycle(viewModel.getResendCodeFlow()) { onError(it) }
        collectInLifecycle(viewModel.getPinCodeChangeFlow().filterNotNull()) { onEmailData(it) }
        collectInLifecycle(viewModel.getIndicatorFlow()) { onResendState(it) }
        collectInLifecycle(viewModel.getResendEnabledFlow()) { setButtonEnabled(it) }
        collectInLifecycle(viewModel.getInputEnabledFlow()) { setPinCodeEnabled(it) }
        collectInLifecycle(viewModel.getLoadingFlow()) { setLoading(it) }
        collectInLifecycle(viewModel.getErrorMessageFlow()) { setProgressText(it) }
        collectInLifecycle(viewModel.getCaptchaStateFlow().filterNotNull()) { showCaptcha(it) }
    }

    private fun onUnit(unit: Unit) {
        if (usage == Usage.PHONENUMBER_UPDATE) {
            requireNavigator().backToAccount()
        } else {
            requireNavigator().openVehicleRegistration()
        }
    }

    private fun onClearCode(unit: Unit) {
        binding.pinCodeEditText.text?.clear()
    }

    private fun onError(error: ErrorMessage) {
        showErrorDialog(error)
    }

    private fun onEmailData(emailData: String) {
        showEmail(emailData)
    }

    /**
     * Counting shows the seconds left and hides the resend button; Finished replaces the countdown
     * with the resend button; Stopped hides the countdown and reveals the
     * verification-not-received link, leaving the resend button as it was.
     */
    private fun onResendState(state: RequestCodeCountdown) {
        when (state) {
            is RequestCodeCountdown.Counting -> {
                showResendCountdown(state.seconds)
                binding.resendCode.hide()
            }

            is RequestCodeCountdown.Finished -> {
                binding.resendCodeCountdown.hide()
                binding.resendCode.show()
            }

            is RequestCodeCountdown.Stopped -> {
                binding.verificationNotReceived.show()
                // The two strings are joined with a space so a screen reader reads title and
                // message as one announcement.
                binding.verificationNotReceived.announceForAccessibility("${getString(R.string.resent_title)} ${getString(R.string.resent_message)}")
                binding.resendCodeCountdown.hide()
            }
        }
    }

    private fun setButtonEnabled(enabled: Boolean) {
        binding.resendCode.isEnabled = enabled
    }

    private fun setPinCodeEnabled(enabled: Boolean) {
        binding.pinCodeEditText.isEnabled = enabled
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.progressView.show()
        } else {
            binding.progressView.invisible()
        }
    }

    private fun setProgressText(text: ErrorMessage) {
        binding.progressView.setText(text)
    }

    /**
     * The recipient is the address emitted by the view model and the body is filled with this
     * screen's phone number; if no app can handle the email intent, an error dialog is shown
     * instead.
     */
    private fun showEmail(emailData: String) {
        with(ErrorMessage) {
            sendEmailFromFragment(
                to = fromText(emailData),
                subject = fromResource(R.string.email_subject),
                body = fromResource(R.string.email_body, phoneNumber),
                emailChooserTitle = fromResource(R.string.email_address),
                onActivityNotFound = { showNoEmailAppError(it) },
            )
        }
    }

    private fun showNoEmailAppError(error: ActivityNotFoundException) {
        with(ErrorMessage) {
            showErrorDialog(
                errorCode = fromResource(ErrorCode.NO_EMAIL_APP),
                message = fromResource(ErrorCode.NO_EMAIL_APP_MESSAGE),
            )
        }
    }

    /**
     * Each non-null captcha emission builds and shows a new dialog; cancelling and dismissing both
     * call clearCaptcha, and a solution goes to submitCaptchaSolution.
     */
    private fun showCaptcha(captcha: Captcha) {
        val captchaDialog = createCaptchaDialog(
            context = requireContext(),
            captcha = captcha,
            onSolution = { captchaText -> viewModel.submitCaptchaSolution(captchaText) },
            onCancel = { viewModel.clearCaptcha() },
            onDismiss = { viewModel.clearCaptcha() },
        )
        captchaDialog.show()
    }

    private fun showResendCountdown(seconds: Int) {
        val textView = binding.resendCodeCountdown
        textView.show()
        // seconds is both the plural quantity and the format argument, so in English 1 selects the
        // singular form and 30 the plural form, each with the number inserted.
        textView.text = textView.resources.getQuantityString(
            R.plurals.resend_countdown,
            seconds,
            seconds,
        )
        // A separate plural resource gives screen readers wording that can differ from the visible
        // text.
        textView.contentDescription = textView.context.resources.getQuantityString(
            R.plurals.resend_countdown_description,
            seconds,
            seconds,
        )
    }

    private fun TextView.setupResendAccessibility() = ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            // Content-change events are dropped so each countdown text update is not read aloud;
            // every other event type is sent as usual.
            override fun sendAccessibilityEventUnchecked(host: View, event: AccessibilityEvent) {
                if (event.eventType != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                    super.sendAccessibilityEventUnchecked(host, event)
                }
            }
        },
    )

    private fun hideAutofill() {
        // Marking the decor view with NO_EXCLUDE_DESCENDANTS keeps autofill away from the whole
        // window, including the code field; nothing happens if the fragment has no activity.
        activity?.window?.decorView?.importantForAutofill =
            View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }
}
