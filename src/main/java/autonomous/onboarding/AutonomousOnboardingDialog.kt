/*
 * Hosts the onboarding composable in a DialogFragment. setAsSeen and skipAnalyticsEvent are stored
 * through ArgumentProperty and are set by newInstance before the dialog is shown. When the content
 * reports completion, the skip event is logged only on skip, and then the dialog dismisses. Each
 * dismissal calls the view model's onDismissed, and that view model's factory receives setAsSeen.
 */
package autonomous.onboarding

import di.analytics.logEvent
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.common.navigation.ArgumentProperty
import app.common.navigation.FragmentArgumentDelegate
import ui.screen.createScreenView
import app.analytics.events.Trackable

/**
 * Dialog that shows the autonomous onboarding.
 */
internal class AutonomousOnboardingDialog : DialogFragment() {

    /**
     * The view model is created lazily on first access, so setAsSeen is read from the arguments at
     * that point.
     */
    private val viewModel by viewModels<AutonomousOnboardingViewModel>(
        factoryProducer = { AutonomousOnboardingViewModelFactory(setAsSeen) }
    )

    internal var setAsSeen by ArgumentProperty<Boolean>()
    internal var skipAnalyticsEvent: Trackable? by ArgumentProperty()

    fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps can close the dialog, and onDismiss still notifies the view model.
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createScreenView {
            AutonomousOnboardingContent { skip ->
                if (skip) {
                    // A null event means nothing is logged on skip.
                    skipAnalyticsEvent?.also { event -> logEvent(event) }
                }
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The view model is notified before the fragment's own dismissal handling.
        viewModel.onDismissed()
        super.onDismiss(dialog)
    }

    companion object {
        private const val TAG = "AutonomousOnboardingDialog"

        fun newInstance(
            setAsSeen: Boolean = false,
            skipAnalyticsEvent: Trackable? = null
        ): AutonomousOnboardingDialog =
            AutonomousOnboardingDialog().apply {
                this.setAsSeen = setAsSeen
                this.skipAnalyticsEvent = skipAnalyticsEvent
            }
    }
}
