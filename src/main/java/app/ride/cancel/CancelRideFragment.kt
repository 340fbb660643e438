/*
 * Runs the ride-cancellation screen, backed by a ScreenViewModel that CancelRideViewModelFactory
 * builds from the fragment's CancelArgs. onViewCreated fits window insets, attaches click and
 * dropdown listeners, then subscribes to view-model streams. Those streams set the info text,
 * progress bar, cancel button label and enabled state, reason list, retry dialog, snackbar errors
 * and analytics. The cancelFlag field, set by the subtitleState stream, picks which analytics
 * events the cancel and back taps log; until it arrives those taps log nothing. When the selection
 * stream fires, finishCancellation navigates according to the cancellation type.
 */
package app.ride.cancel

import android.animation.LayoutTransition
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.analytics.events.BackWithFeeTap
import app.analytics.events.RideCancelBackTapEvent
import app.analytics.events.RideCancelCancelTapEvent
import app.analytics.events.RideCancelDialogScreen
import app.analytics.events.RideCancelFeeCancelTapEvent
import app.analytics.events.RideCancelFeeDialogScreen
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.sendAccessibilityFocusIfEnabled
import ride.cancellation.setOptionalText
import app.booking.CancelArgs
import app.common.navigation.ArgumentProperty
import viewutils.setResolvedText
import viewutils.setVisible
import app.navigation.extensions.requireNavigator
import databinding.FragmentRideCancelBinding
import di.analytics.logEvent
import dialog.AlertDialogBuilder
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import lifecycle.observe
import text.ref.ErrorMessage
import errors.ErrorCode
import java.util.Optional

class CancelRideFragment : BaseBindingFragment<FragmentRideCancelBinding>() {

    /**
     * Backs cancelArgs; it must be assigned before the view model is first accessed, because the
     * factory reads cancelArgs when it builds the view model.
     */
    private val argsDelegate = ArgumentProperty<CancelArgs>()
    internal var cancelArgs: CancelArgs by argsDelegate

    /**
     * Created on first access, which is in onViewCreated, so the factory sees the arguments
     * already set by newInstance.
     */
    private val viewModel: ScreenViewModel by viewModels { createViewModelFactory() }

    /**
     * Lazy so the adapter is built only when bindViews first uses it, once requireContext can
     * succeed.
     */
    private val reasonAdapter: ArrayAdapter<String> by lazy {
        createReasonAdapter()
    }

    /**
     * Holds the retry dialog currently shown, if any, so it can be dismissed before a new one
     * opens or when the view is torn down.
     */
    private var dialog: AlertDialog? = null
    /**
     * Stays null until trackCancelState runs; true selects the fee variants of the tap events.
     */
    private var cancelFlag: Boolean? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRideCancelBinding
        get() = FragmentRideCancelBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowInsetsFitter(requireActivity().window).apply {
            fit(view) { getFitConfig() }
            applyInsets()
        }
        viewModel.let {
            bindViews(it)
            observeViewModel(it)
        }
        view.sendAccessibilityFocusIfEnabled()
    }

    override fun onDestroyView() {
        // Closes any open dialog before the view is destroyed, so no dialog stays on screen
        // without its fragment view.
        dismissDialog()
        super.onDestroyView()
    }

    private fun createViewModelFactory() = CancelRideViewModelFactory(cancelArgs)

    private fun getFitConfig() = FitConfig.TopBottom

    /**
     * Each stream is routed to the handler named beside it; for example, emptyState drives the
     * progress bar and loadingState drives whether the cancel button is enabled.
     */
    private fun observeViewModel(viewModel: ScreenViewModel) {
        observe(viewModel.hasMore, ::bindInfoMessage)
        observe(viewModel.emptyState, ::bindProgress)
        observe(viewModel.errorState, ::bindCancelButton)
        observe(viewModel.loadingState, ::bindCancelEnabled)
        observe(viewModel.items, ::bindReasons)
        observe(viewModel.progressState, ::bindErrorDialog)
        observe(viewModel.titleState, ::showError)
        observe(viewModel.selection, ::onCancelConfirmed)
        observe(viewModel.subtitleState, ::trackCancelState)
    }

    private fun bindInfoMessage(infoMessage: Optional<ErrorMessage>) {
        binding.infoMessageView.setOptionalText(infoMessage)
    }

    private fun bindProgress(progress: Boolean) {
        binding.progressBar.setVisible(progress)
    }

    private fun bindCancelButton(cancelText: ErrorMessage) {
        binding.cancelButton.setResolvedText(cancelText)
    }

    private fun bindCancelEnabled(isEnabled: Boolean) {
        binding.cancelButton.isEnabled = isEnabled
    }

    /**
     * For a non-empty list, the adapter's contents are replaced and the image is moved up. For an
     * empty list, the adapter keeps its old items and only the dropdown is hidden. For example,
     * ["a", "b"] leaves two entries and shows the dropdown.
     */
    private fun bindReasons(list: List<String>) {
        if (list.isNotEmpty()) {
            reasonAdapter.clear()
            reasonAdapter.addAll(list)
            // Move the image up to leave room for the reason dropdown
            binding.infoImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // A bias of 0.2 puts 20% of the free vertical space above the image and 80% below.
                verticalBias = 0.2f
            }
        }
        binding.cancellationReason.setVisible(list.isNotEmpty())
    }

    private fun bindErrorDialog(value: Optional<ErrorMessage>) {
        showDialog(value)
    }

    private fun showError(error: ErrorMessage) {
        showSnackbar(error)
    }

    private fun onCancelConfirmed(selection: Unit) {
        finishCancellation()
    }

    /**
     * Each emission stores the flag and logs a screen event again, so repeated values log repeated
     * events.
     */
    private fun trackCancelState(cancelFlag: Boolean) {
        this.cancelFlag = cancelFlag
        val event = if (cancelFlag) RideCancelFeeDialogScreen else RideCancelDialogScreen
        logEvent(event)
    }

    private fun bindViews(viewModel: ScreenViewModel) {
        binding.cancelButton.setOnClickListener { onCancelClicked(viewModel, it) }
        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.reasonDropdown.apply {
            setAdapter(reasonAdapter)
            onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                onReasonSelected(viewModel, parent, view, position, id)
            }
        }
        // Animates container size changes when children such as the reason dropdown appear or
        // disappear; this depends on the root layout having a LayoutTransition.
        val container = requireView() as ViewGroup
        container.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun onReasonSelected(viewModel: ScreenViewModel, parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The position indexes the list last passed to bindReasons, in the same order.
        viewModel.selectPage(position)
    }

    private fun onCancelClicked(viewModel: ScreenViewModel, view: View) {
        // The analytics event is logged only once cancelFlag is known, but load runs on every tap
        // either way.
        cancelFlag?.let { flag ->
            val cancel = if (flag) {
                RideCancelFeeCancelTapEvent
            } else {
                RideCancelCancelTapEvent
            }
            logEvent(cancel)
        }
        viewModel.load()
    }

    private fun onBackClicked(view: View) {
        // Without a known flag no event is logged; navigation back still happens.
        cancelFlag?.let { flag ->
            val back = if (flag) {
                BackWithFeeTap.INSTANCE
            } else {
                RideCancelBackTapEvent
            }
            logEvent(back)
        }
        navigateBack()
    }

    /**
     * A single ride goes to the cancelled-ride screen; a series instead reports
     * "EldeZoCancelled" with an empty Bundle to the parent and goes back.
     */
    private fun finishCancellation() {
        // Both cancel types are handled, so every path either navigates or returns a result.
        when (cancelArgs.type) {
            CancelArgs.CancelType.RIDE -> requireNavigator().navigateToCancelledRide()
            CancelArgs.CancelType.RIDE_SERIES -> {
                // The empty Bundle means the result key alone is the signal to the listener.
                setFragmentResult("EldeZoCancelled", Bundle())
                navigateBack()
            }
        }
    }

    private fun navigateBack() {
        requireNavigator().navigateBack()
    }

    private fun createReasonAdapter() = ArrayAdapter<String>(
        requireContext(),
        android.R.layout.simple_dropdown_item_1line
    )

    /**
     * Always clears the previous dialog first, so at most one dialog is open. An empty Optional
     * only clears it.
     */
    private fun showDialog(value: Optional<ErrorMessage>) {
        dismissDialog()
        if (value.isPresent) {
            // The message is resolved to text here because the dialog builder takes the resolved
            // message.
            val message = value.get().resolve(requireContext())
            dialog = AlertDialogBuilder(requireContext())
                .setTitle(ScreenStringIds.stringButtonOk)
                .setMessage(message)
                .setPositiveButton(ErrorCode.retryLabel) { dialog, which -> onDialogPositive(dialog, which) }
                .setNegativeButton(ErrorCode.backLabel) { dialog, which -> onDialogNegative(dialog, which) }
                .show()
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun onDialogPositive(dialog: DialogInterface, which: Int) {
        // Retry is delegated to the view model, which decides what runs again.
        viewModel.retry()
    }

    private fun onDialogNegative(dialog: DialogInterface, which: Int) {
        navigateBack()
    }
}
