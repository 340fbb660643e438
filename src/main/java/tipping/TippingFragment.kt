/*
 * Drives a tip screen for one ride through a BaseViewModel built by TipViewModelFactory. User
 * input (preset button taps, typed digits, focus changes, payment clicks) flows to the view model,
 * and its streams flow back through bindViewModel into view updates. The view binding is shared
 * state, valid only between onCreateView and onDestroyView, so every view access goes through
 * getBinding. Skipping or paying posts an empty result under "tipping_dialog_bundle".
 */
package tipping

import app.analytics.events.RideTipCancelCtaTapEvent
import app.analytics.events.RideTipIndividualCtaTap
import app.analytics.events.RideTipLittleCtaTapEvent
import app.analytics.events.RideTipLotsCtaTapEvent
import app.analytics.events.RideTipMediumCtaTapEvent
import app.analytics.events.RideTipTipCtaTap
import app.analytics.events.TippingScreen
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.setDescriptionWithUnderline
import app.common.navigation.ArgumentProperty
import app.common.navigation.hideKeyboard
import app.common.navigation.setProgressVisible
import viewutils.setResolvedText
import ui.screen.setScreenContent
import app.dialog.observeObservable
import app.dialog.observeSingle
import app.navigation.extensions.requireNavigator
import app.payment4.PaymentContext
import app.belvelin.ButtonProperties
import app.belvelin.ChargeablePaymentBox
import kotlinx.coroutines.rx3.asFlow
import app.startup.StringRes
import app.style.TipButtonStyle
import binding.FragmentTippingBinding
import di.analytics.logEvent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import java.util.Optional
import optional.unwrapOrNull
import text.ref.ErrorMessage
import resource.resolve

class TippingFragment : Fragment() {
    internal var rideId by ArgumentProperty<String>()

    private var binding: FragmentTippingBinding? = null

    /**
     * Created on first access, which is the bindViewModel call in onViewCreated, and scoped to
     * this fragment by ViewModelProvider.
     */
    private val viewModel: BaseViewModel by lazy { createViewModel() }

    /**
     * Each stream feeds exactly one handler; snapshot is the only stream observed with
     * observeSingle.
     */
    private fun bindViewModel(viewModel: BaseViewModel) {
        observeObservable(viewModel.emptyState, ::bindTipButton1)
        observeObservable(viewModel.cancelState, ::bindTipButton2)
        observeObservable(viewModel.doneState, ::bindTipButton3)
        observeObservable(viewModel.bannerState, ::bindHelperText)
        observeObservable(viewModel.progressState, ::bindAmountText)
        observeObservable(viewModel.retryState, ::applyTipButtonSelection)
        observeSingle(viewModel.snapshot, ::onTippingDismissed)
        observeObservable(viewModel.footerState, ::applyErrorStatus)
        observeObservable(viewModel.loadingState, ::applyLoadingState)
        observeObservable(viewModel.errorState, ::showTipInfo)
        observeObservable(viewModel.headerState, ::clearAmountField)
    }

    /**
     * An empty Optional sets an empty error text and turns error display off; a present message is
     * resolved and shown under the amount field.
     */
    private fun applyErrorStatus(status: Optional<ErrorMessage>) {
        getBinding().amountLayout.error = status.unwrapOrNull()?.resolve(requireContext()).orEmpty()
        getBinding().amountLayout.isErrorEnabled = status.isPresent
    }

    /**
     * True disables the skip button, the three preset buttons and the amount field and shows the
     * progress bar; false restores them, leaving the payment box untouched.
     */
    private fun applyLoadingState(z: Boolean) {
        getBinding().skipButton.isEnabled = !z
        getBinding().tipButton1.isEnabled = !z
        getBinding().tipButton2.isEnabled = !z
        getBinding().tipButton3.isEnabled = !z
        getBinding().amountLayout.isEnabled = !z
        getBinding().progressBar.setProgressVisible(z)
    }

    /**
     * If the parent is not a BaseBindingFragment the as? cast yields null and the message is
     * dropped.
     */
    private fun showTipInfo(errorMessage: ErrorMessage) {
        (requireParentFragment() as? BaseBindingFragment<*>)?.showSnackbar(errorMessage)
    }

    /**
     * Only true clears the field, and clearing makes DigitsTextWatcher send an empty string to the
     * view model.
     */
    private fun clearAmountField(z: Boolean) {
        if (z) {
            getBinding().amountInput.setText("")
        }
    }

    private fun bindTipButton1(errorMessage: ErrorMessage) {
        getBinding().tipButton1.setResolvedText(errorMessage)
    }

    private fun bindTipButton2(errorMessage: ErrorMessage) {
        getBinding().tipButton2.setResolvedText(errorMessage)
    }

    private fun bindTipButton3(errorMessage: ErrorMessage) {
        getBinding().tipButton3.setResolvedText(errorMessage)
    }

    private fun bindHelperText(errorMessage: ErrorMessage) {
        getBinding().amountLayout.helperText = errorMessage.resolve(requireContext())
    }

    /**
     * setText fires DigitsTextWatcher, so the view model receives this text's digits; a focused
     * field then gets its cursor at the end, e.g. "15" puts it at index 2.
     */
    private fun bindAmountText(errorMessage: ErrorMessage) {
        val amountInput = getBinding().amountInput
        val resolve = errorMessage.resolve(requireContext())
        amountInput.setText(resolve)
        if (amountInput.hasFocus()) {
            amountInput.setSelection(resolve.length)
        }
    }

    /**
     * None deselects every child of buttonLayout; each other step selects its matching preset
     * button.
     */
    private fun applyTipButtonSelection(step: DialogStep) {
        when (step) {
            DialogStep.None -> getBinding().buttonLayout.clearSelection()
            DialogStep.First -> getBinding().tipButton1.selectTipButton()
            DialogStep.Second -> getBinding().tipButton2.selectTipButton()
            DialogStep.Third -> getBinding().tipButton3.selectTipButton()
        }
    }

    /**
     * True first shows a tipSendingFailed snackbar on the parent; both values end by navigating
     * back.
     */
    private fun onTippingDismissed(z: Boolean) {
        if (z) {
            (requireParentFragment() as? BaseBindingFragment<*>)?.showSnackbar(
                ErrorMessage.fromResource(StringRes.tipSendingFailed),
            )
        }
        requireNavigator().navigateBack()
    }

    private fun setUpListeners() {
        val amountInput = getBinding().amountInput
        // Both callbacks are null, so only the digit forwarding in onTextChanged takes effect.
        amountInput.addTextChangedListener(DigitsTextWatcher(null, null, this))
        amountInput.setOnClickListener {
            // Keeps the cursor at the end on tap; null text counts as length 0.
            val length = amountInput.text?.length ?: 0
            amountInput.setSelection(length)
        }
        // Gaining focus logs the tap, shows the focused hint and clears the preset selection in
        // the view model; losing focus, as selectTipButton forces, restores the plain hint and
        // hides the keyboard.
        amountInput.setOnFocusChangeListener { view, z ->
            if (z) {
                logEvent(RideTipIndividualCtaTap)
                getBinding().amountLayout.hint = getString(StringRes.amountHintFocused)
                viewModel.clearSelection()
            } else {
                getBinding().amountLayout.hint = getString(StringRes.amountHint)
                view.hideKeyboard()
            }
        }
        getBinding().skipButton.setOnClickListener {
            // The pay button posts the same key with an empty bundle too.
            setFragmentResult("tipping_dialog_bundle", bundleOf())
            logEvent(RideTipCancelCtaTapEvent)
            requireNavigator().navigateBack()
        }
        getBinding().tipButton1.setOnClickListener {
            logEvent(RideTipLittleCtaTapEvent)
            viewModel.setStep(DialogStep.First)
        }
        getBinding().tipButton2.setOnClickListener {
            logEvent(RideTipMediumCtaTapEvent)
            viewModel.setStep(DialogStep.Second)
        }
        getBinding().tipButton3.setOnClickListener {
            logEvent(RideTipLotsCtaTapEvent)
            viewModel.setStep(DialogStep.Third)
        }

        getBinding().paymentBox.setScreenContent {
            // Until submitState emits, the pair is an empty message and false, so the price is
            // blank and isEnabled returns false; each emission recomposes with the new pair.
            val submitState by viewModel.submitState.asFlow().collectAsState(ErrorMessage.EMPTY to false)
            val (text, isLoading) = submitState
            // A click posts the result, logs the tap, then hands the chosen payment method and
            // this fragment to viewModel.showDialog.
            ChargeablePaymentBox(
                price = text.resolve(),
                subText = "",
                purchaseType = PaymentContext.TIP,
                isLoading = true,
                buttonProperties = ButtonProperties.RoundedButton(
                    text = ErrorMessage.fromResource(StringRes.paymentMethodLabel),
                    isEnabled = { isLoading }
                ),
                onButtonClicked = { paymentMethod ->
                    setFragmentResult("tipping_dialog_bundle", bundleOf())
                    logEvent(RideTipTipCtaTap)
                    viewModel.showDialog(paymentMethod, this@TippingFragment)
                },
            )
        }
    }

    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView, e.g. from a
     * callback firing late.
     */
    private fun getBinding(): FragmentTippingBinding = checkNotNull(binding)

    // Forwards only the digits of the entered amount to the view model.
    class DigitsTextWatcher(
        private val beforeCallback: ((String) -> Unit)? = null,
        private val afterCallback: ((Editable) -> Unit)? = null,
        private val fragment: TippingFragment
    ) : TextWatcher {
        override fun afterTextChanged(text: Editable) {
            if (afterCallback != null) {
                afterCallback.invoke(text)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (beforeCallback != null) {
                beforeCallback.invoke(s.toString())
            }
        }

        // Keeps only digits, e.g. "12,50" becomes "1250".
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            val s = text.toString().filter { it.isDigit() }
            fragment.viewModel.setMessage(s)
        }
    }

    /**
     * Returning true marks every touch on the root view as handled.
     */
    private fun consumeTouch(
        view: View,
        motionEvent: MotionEvent,
    ): Boolean {
        return true
    }

    /**
     * Siblings are deselected only when this button was not yet selected; the amount field then
     * loses focus and the root requests it.
     */
    private fun View.selectTipButton() {
        if (!isSelected) {
            getBinding().buttonLayout.clearSelection()
        }
        isSelected = true
        getBinding().amountInput.clearFocus()
        requireView().requestFocus()
    }

    private fun setUpTipButtonStyles() {
        getBinding().tipButton1.setDescriptionWithUnderline(TipButtonStyle)
        getBinding().tipButton2.setDescriptionWithUnderline(TipButtonStyle)
        getBinding().tipButton3.setDescriptionWithUnderline(TipButtonStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View = FragmentTippingBinding.inflate(inflater, viewGroup, false).also { b -> binding = b }.root

    /**
     * getBinding throws from here until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        logEvent(TippingScreen)
        // Handlers read views through getBinding, so they are attached only after onCreateView
        // stored the binding.
        bindViewModel(viewModel)
        setUpListeners()
        setUpTipButtonStyles()
        viewModel.setTitle(rideId)

        view.setOnTouchListener(::consumeTouch)
    }

    private fun createViewModel() = ViewModelProvider(this, TipViewModelFactory)[BaseViewModel::class.java]

    companion object {
        /**
         * rideId is kept through ArgumentProperty and read back in onViewCreated.
         */
        fun newInstance(rideId: String): Fragment {
            return TippingFragment().apply {
                this.rideId = rideId
            }
        }
    }
}
