/*
 * Shows a support contact screen whose button opens an email to an address passed in when the
 * fragment is created. The view setup fits the window insets and then wires the button, which logs
 * an analytics event and starts the email. If no app can handle the email, the failure callback
 * logs a warning and shows a snackbar. Back presses only log an event.
 */
package app.support

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.account.R
import app.analytics.events.MenuAccountConcessionApplyCtaTap
import app.analytics.events.MenuAccountConcessionBackCtaTap
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.sendEmailFromFragment
import errors.ErrorCode
import app.common.navigation.ArgumentProperty
import text.ref.ErrorMessage
import app.support.databinding.FragmentConcessionaryFareBinding
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import di.analytics.logEvent
import logging.LogLevel
import logging.Logger

/**
 * Fragment that displays a "Send Email" button for support contact
 */
class SupportEmailFragment : BaseBindingFragment<FragmentConcessionaryFareBinding>(), BackPressHandler {

    /**
     * Use this instead of the constructor, since the recipient address is read from the delegated
     * argument.
     */
    companion object {
        fun newInstance(supportEmail: String): SupportEmailFragment {
            return SupportEmailFragment().apply {
                supportEmailArg = supportEmail
            }
        }
    }

    /**
     * Set only through newInstance and read when the email is sent.
     */
    private var supportEmailArg: String by ArgumentProperty()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentConcessionaryFareBinding =
        FragmentConcessionaryFareBinding::inflate

    /**
     * The title is set again on every access to this getter.
     */
    override val toolbar: Toolbar get() = with(binding.toolbarContainer) {
        toolbarInclude.toolbar.apply { title = getString(R.string.support_email_title) }
    }

    /**
     * Logs the back tap and returns false on every back press.
     */
    override fun onBackPressed(): Boolean {
        logEvent(MenuAccountConcessionBackCtaTap)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The app bar takes the status bar inset and the root view takes the navigation bar inset.
        // Both fits are registered before applyFits applies them.
        val fitter = WindowInsetsFitter(requireActivity().window)
        fitter.fit(binding.toolbarContainer.appBarLayout) { FitConfig.StatusBar }
        fitter.fit(view) { FitConfig.NavigationBar }
        fitter.applyFits()

        setupEmailButton()
    }

    /**
     * Subject and body are read once here, then captured by the click listener for every later
     * tap.
     */
    private fun setupEmailButton() {
        val emailSubject = resources.getString(R.string.support_email_subject)
        val emailBody = resources.getString(R.string.support_email_body)
        binding.sendEmailButton.setOnClickListener {
            sendSupportEmail(this, emailSubject, emailBody)
        }
    }

    /**
     * The tap is logged before the send is tried, so it is counted even when no email client
     * exists. The chooser title is left empty.
     */
    private fun sendSupportEmail(fragment: SupportEmailFragment, emailSubject: String, emailBody: String) {
        logEvent(MenuAccountConcessionApplyCtaTap)
        val recipient = ErrorMessage.ofText(fragment.supportEmailArg)
        fragment.sendEmailFromFragment(
            to = recipient,
            subject = ErrorMessage.ofText(emailSubject),
            body = ErrorMessage.ofText(emailBody),
            emailChooserTitle = ErrorMessage.EMPTY
        ) { exception ->
            showNoEmailClientError(fragment, exception)
        }
    }

    /**
     * The warning is built only when WARN logging is on, but the snackbar with its action is shown
     * in every case.
     */
    private fun showNoEmailClientError(fragment: SupportEmailFragment, exception: ActivityNotFoundException) {
        if (Logger.isEnabled(LogLevel.WARN)) {
            Logger.warn(fragment, "No email client installed", exception)
        }
        fragment.showSnackbar(
            text = ErrorMessage.ofResource(ErrorCode.noEmailClientMessage),
            actionText = ErrorMessage.ofResource(ErrorCode.noEmailClientAction)
        )
    }
}
