package failedpayment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.belvelin.ButtonProperties
import app.belvelin.ChargeablePaymentBox
import app.common.navigation.ArgumentProperty
import app.common.navigation.setVisible
import app.destination.StatusDestination
import app.dialog.observeObservable
import app.dialog.observeSingle
import app.navigation.extensions.requireNavigator
import app.payment4.PaymentContext
import com.dormeria.passenger.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import textstyle.AppTheme

/**
 * The bookings screen's failed-payments page (BookedRidesFragment's third tab): the rides whose payment failed, a row
 * opening its ride, and the payment box that pays their outstanding amount again. Once they are paid it sets a result
 * under [requestKey] in its parent's fragment manager, which hides the page.
 */
class FailedPaymentsFragment : Fragment(R.layout.fragment_failed_payments) {

    private var requestKey by ArgumentProperty<String>()
    private val viewModel by viewModels<FailedPaymentViewModelBase> { FailedPaymentViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = FailedPaymentAdapter(viewModel::onClick)
        ViewCompat.requireViewById<RecyclerView>(view, R.id.failed_payments_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        val progress = ViewCompat.requireViewById<ProgressBar>(view, R.id.failed_payments_progress)
        val paymentBox = ViewCompat.requireViewById<ComposeView>(view, R.id.failed_payments_payment_box)

        viewLifecycleOwner.observeSingle(viewModel.listItems, adapter::setItems)
        viewLifecycleOwner.observeSingle(viewModel.failedPaymentData) { amount ->
            paymentBox.setContent {
                AppTheme {
                    ChargeablePaymentBox(
                        title = amount.resolve(requireContext()),
                        description = stringResource(R.string.failed_payments_outstanding),
                        paymentContext = PaymentContext.FAILED_PAYMENTS,
                        showSelectedPayment = true,
                        buttonProperties = ButtonProperties.RoundedButton(isEnabled = { true }),
                        onPaymentSelected = { viewModel.onPayClicked(this, it) },
                    )
                }
            }
        }
        viewLifecycleOwner.observeObservable(viewModel.loadingState) { progress.setVisible(it) }
        viewLifecycleOwner.observeSingle(viewModel.payResults) { rideId ->
            requireNavigator().navigate(StatusDestination(rideId, true))
        }
        viewLifecycleOwner.observeObservable(viewModel.errorMessages) { message ->
            Snackbar.make(view, message.resolve(requireContext()), Snackbar.LENGTH_LONG).show()
        }
        viewLifecycleOwner.observeObservable(viewModel.paymentRequests) { request ->
            // The payment's 3-D Secure step runs from this fragment; its result comes back in onActivityResult.
            lifecycleScope.launch { request(this@FailedPaymentsFragment) }
        }
        viewLifecycleOwner.observeSingle(viewModel.navigateBack) {
            parentFragmentManager.setFragmentResult(requestKey, Bundle())
        }
    }

    /** Stripe hands the 3-D Secure step's result back through the fragment's activity result. */
    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, data)
    }

    companion object {
        /** The page; its result (the rides paid) is set under [requestKey]. */
        fun newInstance(requestKey: String) = FailedPaymentsFragment().apply { this.requestKey = requestKey }
    }
}
