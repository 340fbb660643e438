/*
 * Shows the outstanding-payment message and sends the user on to their failed payments. On view
 * creation it fits the window insets, wires up the pay button, then subscribes to the view model's
 * single result and writes the resolved message into the amount label. A back press navigates back
 * and reports itself as handled.
 */
package app.failedpayment.priming

import app.lifecycle.observe
import app.insets.FitConfig
import app.insets.FitConfigScope
import app.insets.WindowInsetsFitter
import app.failedpayment.databinding.FragmentFailedPaymentPrimingBinding
import app.analytics.events.DialogResolveCtaTap
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.View
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import app.destination.Destination
import app.navigation.extensions.requireNavigator
import di.analytics.AnalyticsLogger
import text.ref.ErrorMessage

internal class FailedPaymentPrimingFragment : BaseBindingFragment<FragmentFailedPaymentPrimingBinding>(), BackPressHandler {

    /**
     * Created on first access, which happens in onViewCreated through observeState.
     */
    private val viewModel by lazy { createViewModel() }

    override val bindingInflater = FragmentFailedPaymentPrimingBinding::inflate

    private fun observeState(viewModel: PrimingViewModelBase) {
        observe(viewModel.result) { showPaymentAmount(it) }
    }

    private fun showPaymentAmount(amount: ErrorMessage) {
        binding.paymentAmount.text = amount.resolve(requireContext())
    }

    private fun bindButtonClick() {
        binding.payButton.setOnClickListener { onPayClicked(it) }
    }

    private fun onPayClicked(view: View) {
        // The tap is logged first, then the bookings screen opens directly on failed payments.
        AnalyticsLogger.logEvent(DialogResolveCtaTap.INSTANCE)
        requireNavigator().navigate(
            Destination.BookingsDestination(
                navigateToFailedPayments = true
            )
        )
    }

    /**
     * The scope argument is unused; the result is always FitConfig.All.
     */
    private fun createFitConfig(fit: FitConfigScope): FitConfig =
        FitConfig
            .All

    /**
     * ViewModelProvider keeps one instance per fragment, so the factory runs only when no view
     * model exists yet.
     */
    private fun createViewModel(): PrimingViewModelBase =
        ViewModelProvider(this, PrimingViewModelFactory).get(PrimingViewModelBase::class.java)

    override fun onBackPressed(): Boolean {
        requireNavigator().navigateBack()
        // Returning true marks the back press as consumed here.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        WindowInsetsFitter(requireActivity().window).apply {
            fit(view) { createFitConfig(this) }
            start()
        }

        bindButtonClick()
        observeState(viewModel)
    }
}
