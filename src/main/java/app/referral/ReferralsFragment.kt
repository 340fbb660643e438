/*
 * Renders the referral screen: a description with the remaining invitation count and the user's
 * code, or a plain app-share variant, plus a slide-in card for redeeming a code. The view model
 * comes from ReferralsViewModelFactory, built with the localized app name. Its flows are collected
 * to drive progress, visibility, enabled states, the input error and snackbars. Text edits, redeem
 * taps and retry taps go back to it as calls. The retry snackbar is kept in a field so repeated
 * emissions do not stack copies and the view can dismiss it on teardown.
 */
package app.referral

import di.analytics.logEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentReferralsBinding
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import lifecycle.collectWhenStarted
import referral.ReferralData
import referral.ShareAppData
import snackbar.createSnackbar
import text.ref.ErrorMessage
import app.analytics.events.MenuReferralsBackCtaTap
import app.analytics.events.MenuReferralsCodeValRedeemCtaTap
import app.analytics.events.MenuReferralsMaxReachedCtaTap
import app.analytics.events.MenuReferralsShareAsCtaTap
import tracking.MenuReferralsView
import ui.hideKeyboard
import ui.onTextChanged
import ui.setText
import ui.shareText
import ui.show
import ui.visible
import common.R as CommonR
import strings.R as StringsR

class ReferralsFragment : BaseBindingFragment<FragmentReferralsBinding>(),
    BackPressHandler {

    companion object {
        fun createFragment() = ReferralsFragment()
    }

    /**
     * The factory producer runs lazily on first access, which happens in onViewCreated, so
     * getString inside it has a context.
     */
    private val viewModel by viewModels<BaseReferralViewModel>(factoryProducer = ::createViewModelFactory)

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> FragmentReferralsBinding = FragmentReferralsBinding::inflate

    /**
     * The title is set again every time this getter is read.
     */
    override val toolbar: Toolbar
        get() = binding.toolbar.toolbarContainer.toolbar.apply { setTitle(R.string.share_referrals) }

    /**
     * The currently shown retry snackbar, if any; dismissed and cleared in onDestroyView so it
     * does not outlive the view.
     */
    private var retrySnackbar: Snackbar? = null

    /**
     * Side effects only; it returns false in every case.
     */
    override fun onBackPressed(): Boolean {
        logEvent(MenuReferralsBackCtaTap)
        binding.root.hideKeyboard()
        return false
    }

    /**
     * Keyboard and snackbar cleanup run before super.onDestroyView(), while binding is still read.
     */
    override fun onDestroyView() {
        binding.root.hideKeyboard()
        retrySnackbar?.dismiss()
        retrySnackbar = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is padded for top insets and the redeem card for bottom insets; install() is
        // called after both fit registrations.
        val insetsFitter = WindowInsetsFitter(requireActivity().window)
        insetsFitter.fit(binding.toolbar.appBarLayout) { FitConfig.Top }
        insetsFitter.fit(binding.redeemCard) { FitConfig.Bottom }
        insetsFitter.install()

        logEvent(MenuReferralsView)

        // The card is pushed down before any redeemCardVisible value arrives, so the first slideIn
        // starts from below.
        hideRedeemCardOffscreen()
        bindViewModel(viewModel)
        bindListeners()
    }

    /**
     * The first six flows carry state for views; redeemSucceeded and codeCopied deliver Unit
     * events, and the last two toggle the input error and retry snackbar.
     */
    private fun bindViewModel(viewModel: BaseReferralViewModel) {
        collectWhenStarted(viewModel.progressVisible, binding.toolbar.appProgressBar::visible)
        collectWhenStarted(viewModel.referralData, ::showReferralData)
        collectWhenStarted(viewModel.shareAppData, ::showAppData)
        collectWhenStarted(viewModel.redeemCardVisible, ::updateRedeemCardVisibility)
        collectWhenStarted(viewModel.redeemInputEnabled, binding.redeemEditText::setEnabled)
        collectWhenStarted(viewModel.redeemButtonEnabled, binding.secondaryButton::setEnabled)

        collectWhenStarted(viewModel.redeemSucceeded, ::showRedeemMessage)
        collectWhenStarted(viewModel.invalidCodeError, ::updateReferralCodeError)
        collectWhenStarted(viewModel.codeCopied, ::showCopiedMessage)
        collectWhenStarted(viewModel.retrySnackbarVisible, ::renderRetrySnackbar)
    }

    private fun updateRedeemCardVisibility(show: Boolean) {
        if (show) {
            binding.redeemCard.slideIn()
        } else {
            binding.redeemCard.slideOut()
        }
    }

    /**
     * The Unit value is ignored; only the event's arrival matters.
     */
    private fun showRedeemMessage(it: Unit) {
        showSnackbar(ErrorMessage.fromResource(CommonR.string.service_credit_applied))
    }

    /**
     * Setting null removes the error text from the input layout.
     */
    private fun updateReferralCodeError(showError: Boolean) {
        if (showError) {
            binding.inputLayout.error = getString(R.string.referral_share_message)
        } else {
            binding.inputLayout.error = null
        }
    }

    private fun showCopiedMessage(it: Unit) {
        showSnackbar(
            ErrorMessage.fromResource(R.string.service_credit_code_copied),
            actionText = null,
            duration = Snackbar.LENGTH_LONG,
        )
    }

    /**
     * Example: true, true, false: the first true creates and shows a snackbar, the second sees
     * isShown and does nothing, and false dismisses it while the field keeps the reference.
     * hideAfterCallback is false, so a retry tap leaves it up until false arrives.
     */
    private fun renderRetrySnackbar(visible: Boolean) {
        val retryShowing = retrySnackbar?.isShown == true
        if (visible && !retryShowing) {
            retrySnackbar = createSnackbar(
                message = ErrorMessage.fromResource(R.string.could_not_share),
                duration = Snackbar.LENGTH_INDEFINITE,
                action = ErrorMessage.fromResource(CommonR.string.retry),
                onCallback = { viewModel.onRetryClicked() },
                hideAfterCallback = false,
            )?.apply { show() }
        } else if (!visible) {
            retrySnackbar?.dismiss()
        }
    }

    /**
     * The button and the keyboard action both call onRedeemClicked, but only the button logs an
     * analytics event.
     */
    private fun bindListeners() {
        binding.secondaryButton.setOnClickListener {
            logEvent(MenuReferralsCodeValRedeemCtaTap)
            viewModel.onRedeemClicked()
        }
        binding.redeemEditText.onTextChanged { viewModel.onCodeChanged(it.toString()) }
        // Returns true for any action id, so the editor action is always consumed.
        binding.redeemEditText.setOnEditorActionListener { _, _, _ ->
            viewModel.onRedeemClicked()
            true
        }
    }

    private fun hideRedeemCardOffscreen() {
        // Shifting down by the card's own height places it just below its laid-out position.
        binding.redeemCard.translationY = binding.redeemCard.height.toFloat()
    }

    /**
     * Each emission replaces the share click listener, so the latest message is the one shared.
     */
    private fun showAppData(data: ShareAppData) {
        binding.descriptionTextView.setText(data.description)
        binding.appShareButton.setOnClickListener { view ->
            logEvent(MenuReferralsShareAsCtaTap)
            shareText(data.message)
        }
        binding.descriptionTextView.show()
        binding.appShareButton.show()
    }

    /**
     * Example: invitationsLeft = 3 picks the plural form for 3 and formats it with 3, giving the
     * description, a newline, then that line in bold.
     */
    private fun showReferralData(data: ReferralData) {
        binding.descriptionTextView.text = buildSpannedString {
            append(data.description)
            append('\n')
            bold {
                append(
                    resources.getQuantityString(
                        R.plurals.referral_share_freebies,
                        data.invitationsLeft, data.invitationsLeft
                    )
                )
            }
        }
        binding.hintText.text = data.code
        binding.fabAction.setOnClickListener { view ->
            logEvent(MenuReferralsMaxReachedCtaTap)
            shareText(data.message)
        }

        binding.descriptionTextView.show()
        binding.referralCodeGroup.show()
    }

    /**
     * The app name comes from the shared strings module and is handed to the factory as plain
     * text.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val appName = getString(StringsR.string.app_name)
        return ReferralsViewModelFactory(appName)
    }

}
