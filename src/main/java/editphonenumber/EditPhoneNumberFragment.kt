/*
 * Shows a screen for changing the account phone number and links its UI events with the view
 * model's captcha challenges and verification tokens. The view model's state flow drives both the
 * content and the top bar, and captcha solutions flow back into the content as errors. A confirm
 * event sends the entered number to the view model. If the view model then asks for a captcha, a
 * dialog opens, and its answer goes back to the view model, or null if the dialog is closed. Each
 * verification token opens the PIN code screen for a phone number update.
 */
package editphonenumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.events.MenuAccountEditNoBackCtaTap
import app.analytics.events.MenuAccountEditNoCancelCtaTap
import app.analytics.events.MenuAccountEditNoUpdateCtaTap
import app.base.viewmodel.BackPressHandler
import app.navigation.extensions.requireNavigator
import composables.TextButtonTopBar
import captcha.Captcha
import captcha.createCaptchaDialog
import di.analytics.logEvent
import lifecycle.observe
import pincode.PinCodeFragment
import ui.screen.createScaffoldScreenView

internal class EditPhoneNumberFragment : Fragment(), BackPressHandler {

    /**
     * Built by the shared factory object, so its dependencies come from the auth and user
     * components rather than from fragment arguments.
     */
    private val viewModel: BaseEditPhoneNumberViewModel by viewModels { EditPhoneNumberViewModelFactory }

    /**
     * Back presses are only logged here, and false is returned in every case.
     */
    override fun onBackPressed(): Boolean {
        logEvent(MenuAccountEditNoBackCtaTap)
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createScaffoldScreenView(
        state = { viewModel.state.collectAsStateWithLifecycle() },
        content = { state, snackbarHostState ->
            EditPhoneNumberContent(
                state = state.value,
                snackbarHostState = snackbarHostState,
                errors = viewModel.captchaSolutions,
            ) { event ->
                handleEvent(event)
            }
        },
        topBar = { state ->
            TextButtonTopBar(
                stringResource(R.string.edit_profile),
                enabled = state.value.isVerificationStarted(),
            ) {
                // The top bar button is enabled only once verification has started, and pressing
                // it leaves the screen without calling the view model.
                handleEvent(EditPhoneNumberEvent.SubmitRequested)
            }
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel.captchaRequests(), ::showCaptcha)
        observe(viewModel.verificationTokens(), ::navigateToPhoneNumberUpdate)
    }

    private fun handleEvent(event: EditPhoneNumberEvent) {
        when (event) {
            EditPhoneNumberEvent.SourceRequested -> {
                logEvent(MenuAccountEditNoCancelCtaTap)
                requireNavigator().popBackStack()
            }

            is EditPhoneNumberEvent.ConfirmRequested -> {
                logEvent(MenuAccountEditNoUpdateCtaTap)
                viewModel.updatePhoneNumber(event.phoneNumber)
            }

            EditPhoneNumberEvent.SubmitRequested -> {
                requireNavigator().popBackStack()
            }
        }
    }

    private fun showCaptcha(captcha: Captcha) {
        val context = requireContext()
        createCaptchaDialog(
            context = context,
            captcha = captcha,
            onSolution = ::submitCaptchaSolution,
            onCancel = ::onCaptchaDismissed,
            onDismiss = ::onCaptchaCancelled,
        ).show()
    }

    private fun submitCaptchaSolution(solution: String) {
        viewModel.onCaptchaSolution(solution)
    }

    /**
     * Both close paths of the dialog report null, so the view model cannot tell a cancel from a
     * dismiss.
     */
    private fun onCaptchaDismissed() {
        viewModel.onCaptchaSolution(null)
    }

    private fun onCaptchaCancelled() {
        viewModel.onCaptchaSolution(null)
    }

    /**
     * The token is handed to the PIN code screen unchanged, and the phone number itself is not
     * passed along.
     */
    private fun navigateToPhoneNumberUpdate(jwt: String) {
        requireNavigator().pushFragment(
            PinCodeFragment.newInstance(
                jwt,
                PinCodeFragment.Usage.PHONENUMBER_UPDATE,
            )
        )
    }
}
