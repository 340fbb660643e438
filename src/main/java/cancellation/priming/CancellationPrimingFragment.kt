/*
 * Shows a message screen whose text comes from the fragment arguments, plus either an open-app
 * group (when a URI is given) or an OK group. Each button tap and back press logs an analytics
 * event where the button has one, then leaves the screen. Whether leaving ends the whole flow or
 * pops only this screen is fixed by which factory built the fragment. The open-app button launches
 * an ACTION_VIEW intent on the URI, and a snackbar appears when no installed app can handle it.
 */
package cancellation.priming

import app.analytics.events.DialogueNoVehicleCtaTap
import app.analytics.events.DialogueNoVehiclePtCancelCtaTap
import app.analytics.events.DialogueNoVehiclePtOpenAppCtaTap
import app.analytics.events.Trackable
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.sendAccessibilityFocusIfEnabled
import cancellation.priming.databinding.FragmentCancellationPrimingBinding
import app.insets.FitConfig
import app.insets.FitConfigScope
import app.insets.WindowInsetsFitter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import errors.ErrorCode
import app.navigation.extensions.requireNavigator
import ui.feedback.showSnackbar as makeSnackbar
import text.ref.ErrorMessage
import app.analytics.logEvent
import app.common.navigation.ArgumentProperty
import viewutils.setResolvedText
import viewutils.setVisible

internal class CancellationPrimingFragment : BaseBindingFragment<FragmentCancellationPrimingBinding>(), BackPressHandler {
    companion object {
        /**
         * Exits from a fragment built here pop only this screen; with the default null URI, the OK
         * group is shown instead of the open-app group.
         */
        fun create(
            message: ErrorMessage,
            uri: Uri? = null,
            pendingEvent: Trackable? = null,
        ) = CancellationPrimingFragment().apply {
            this.messageArg = message
            this.publicTransportUriArg = uri
            this.finishesWorkflow = false
            this.pendingEvent = pendingEvent
        }

        /**
         * Exits from a fragment built here end the whole flow through finishFlow; the URI and
         * event must be passed explicitly, though null is allowed.
         */
        fun createFinishingWorkflow(
            message: ErrorMessage,
            uri: Uri?,
            pendingEvent: Trackable?,
        ) = CancellationPrimingFragment().apply {
            this.messageArg = message
            this.publicTransportUriArg = uri
            this.finishesWorkflow = true
            this.pendingEvent = pendingEvent
        }
    }

    /**
     * These three are set only by the factories and kept through ArgumentProperty, unlike
     * pendingEvent below.
     */
    private var messageArg: ErrorMessage by ArgumentProperty()
    private var publicTransportUriArg: Uri? by ArgumentProperty()
    private var finishesWorkflow: Boolean by ArgumentProperty()
    /**
     * Not stored in the fragment arguments, so it is lost when the fragment is recreated.
     */
    private var pendingEvent: Trackable? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCancellationPrimingBinding =
        FragmentCancellationPrimingBinding::inflate

    /**
     * Back is always consumed by returning true, so default back handling never runs, and it exits
     * the same way the buttons do.
     */
    override fun onBackPressed(): Boolean {
        finishWorkflow()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        // The fitter is configured with applyTo before start() so the top and bottom config is in
        // place when fitting begins.
        WindowInsetsFitter(window).apply {
            applyTo(view, ::buildFitConfig)
            start()
        }

        // Logged each time the view is created while this instance still holds the event; a
        // recreated fragment has none, so nothing is logged.
        pendingEvent?.let { logEvent(it) }
        updateViews()
        bindClickListeners()
        // Runs last, after the message text and group visibility are set.
        view.sendAccessibilityFocusIfEnabled()
    }

    private fun bindClickListeners() {
        binding.primaryButton.setOnClickListener(::onPrimaryClicked)
        binding.secondaryButton.setOnClickListener(::onSecondaryClicked)
        binding.openPublicTransportAppButton.setOnClickListener(::onOpenAppClicked)
    }

    /**
     * Both buttons log different events but exit through the same finishesWorkflow choice.
     */
    private fun onPrimaryClicked(view: View) {
        logEvent(DialogueNoVehicleCtaTap)
        finishWorkflow()
    }

    private fun onSecondaryClicked(view: View) {
        logEvent(DialogueNoVehiclePtCancelCtaTap)
        finishWorkflow()
    }

    private fun onOpenAppClicked(view: View) {
        logEvent(DialogueNoVehiclePtOpenAppCtaTap)
        // The tap event is logged even when there is no URI, and the method then returns without
        // opening anything; updateViews hides this button in that case.
        val uri = publicTransportUriArg ?: return
        val intent = Intent(Intent.ACTION_VIEW)
            .apply {
                data = uri
            }
        // If no app handles the URI, startActivity throws and a snackbar is shown instead; if
        // makeSnackbar returns null, nothing appears.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            makeSnackbar(
                ErrorMessage.fromResource(ErrorCode.NO_PUBLIC_TRANSPORT_APP),
                actionText = ErrorMessage.fromResource(ErrorCode.NO_PUBLIC_TRANSPORT_APP_ACTION),
            )?.show()
        }
    }

    private fun updateViews() {
        binding.messageView.setResolvedText(messageArg)
        // Exactly one of the two groups is visible, e.g. a non-null URI shows openAppGroup and
        // hides okGroup.
        binding.openAppGroup.setVisible(publicTransportUriArg != null)
        binding.okGroup.setVisible(publicTransportUriArg == null)
    }

    private fun finishWorkflow() {
        if (finishesWorkflow) {
            requireNavigator().finishFlow()
        } else {
            requireNavigator().popBackStack()
        }
    }

    /**
     * Always returns TopBottom, whatever the scope.
     */
    private fun buildFitConfig(fitConfigScope: FitConfigScope): FitConfig =
        FitConfig.TopBottom
}
