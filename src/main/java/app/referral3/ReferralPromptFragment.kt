/*
 * Shows a referral code screen. On view creation it fits the root view to window insets, then
 * subscribes to the view model's back-navigation, button-enabled, loading and referral-data
 * streams. Each referral-data emission rebuilds the description text with the remaining-invite
 * count in bold, shows the code, and rebinds the share action on cancelButton to that emission's
 * message. retryButton logs a close event and navigates up, as does the system back press. The
 * view model is built lazily by a factory that receives the app name string resource.
 */
package app.referral3

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.events.MenuReferralsCodeValCloseCtaTap
import app.analytics.events.MenuReferralsCodeValShareCtaTap
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import app.insets.FitConfig
import app.common.insets.FitConfigScope
import app.insets.WindowInsetsFitter
import app.common.lifecycle.observe
import app.common.navigation.makeSelectable
import app.common.navigation.shareText
import app.common.navigation.visible
import app.navigation.extensions.requireNavigator
import app.referral.PromptPlurals
import app.referral.ReferralsPromptViewModelFactory
import app.strings.PromptStrings
import di.analytics.logEvent
import referral.ReferralData
import text.ref.ErrorMessage
import ui.binding.FragmentReferralsPromptBinding

class ReferralPromptFragment : BaseBindingFragment<FragmentReferralsPromptBinding>(),
    BackPressHandler {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentReferralsPromptBinding =
        FragmentReferralsPromptBinding::inflate

    /**
     * Created lazily on first access in onViewCreated; the factory reads a string resource, so it
     * needs an attached context.
     */
    private val viewModel: ReferralPromptViewModel by viewModels { createViewModelFactory() }

    /**
     * Returning true marks the back press as handled once navigation up has been requested.
     */
    override fun onBackPressed(): Boolean {
        navigateBack()
        return true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val fitter = WindowInsetsFitter(requireActivity().window)
        fitter.fit(view, ::createFitConfig)
        fitter.apply()
        observeViewModel(viewModel)
        with(binding) {
            retryButton.setOnClickListener(::onDismissClicked)
        }
    }

    private fun observeViewModel(viewModel: ReferralPromptViewModel) {
        observe(viewModel.navigateBack, ::onNavigateBackRequested)
        observe(viewModel.buttonsEnabled, ::setButtonsEnabled)
        observe(viewModel.loading, binding.progressBar::visible)
        observe(viewModel.referralData, ::showReferralData)
    }

    private fun onNavigateBackRequested(unit: Unit) = navigateBack()

    private fun setButtonsEnabled(enabled: Boolean) {
        with(binding) {
            retryButton.isEnabled = enabled
            cancelButton.isEnabled = enabled
        }
    }

    private fun navigateBack() {
        requireNavigator().navigateUp()
    }

    private fun createFitConfig(scope: FitConfigScope): FitConfig {
        return FitConfig.FitBuilder
            .default(FitConfig.Defaults)
    }

    private fun onDismissClicked(viewId: View) {
        logEvent(MenuReferralsCodeValCloseCtaTap)
        navigateBack()
    }

    private fun showReferralData(data: ReferralData) {

        val message = data.description
        val invites = data.invitationsLeft
        val title = data.code
        val appUrl = data.message

        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 1 selects the singular string.
        val invitesLeft = resources.getQuantityString(
            PromptPlurals.invitesLeft,
            invites,
            invites
        )

        // Description on the first line, remaining invites in bold below it
        val text = with(SpannableStringBuilder()) {
            append(message)
            append('\n')
            val style = StyleSpan(Typeface.BOLD)
            // The span starts after the description and the newline, so a 14-character description
            // gives start 15, and a 14-character invites line ends the span at 29.
            val startLength = length
            append(invitesLeft)
            setSpan(style, startLength, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Copying into an immutable SpannedString means the inclusive/exclusive flag no longer
            // affects later edits.
            SpannedString(this)
        }
        binding.descriptionTextView.text = text
        binding.codeTextView.text = title
        // The listener is replaced on every emission, so sharing always uses the latest data's
        // message.
        binding.cancelButton.setOnClickListener { onShareClicked(appUrl, it) }
        binding.descriptionTextView.makeSelectable()
        binding.codeTextView.makeSelectable()
    }

    private fun onShareClicked(appUrl: ErrorMessage, buttonId: View) {
        logEvent(MenuReferralsCodeValShareCtaTap)
        shareText(this, appUrl)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val appName = getString(PromptStrings.appName)
        return ReferralsPromptViewModelFactory(appName)
    }
}
