/*
 * The payment overview screen turns each of its view model's streams into a UI effect in
 * onViewCreated. Item lists go to the adapter, the loading flag goes to the progress bar, each of
 * seven unit streams opens a fixed destination, purchase options open a pick list, and errors open
 * a dialog. Row taps and dialog choices go back through handleClick. All subscriptions share one
 * CompositeDisposable, which is cleared when the view goes, so a recreated view binds again from
 * scratch. The factory builds the view model from the shared payment component.
 */
package app.payment8

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.viewmodel.BaseBindingFragment
import app.binding3.FragmentPaymentBinding
import app.destination.CreditsDestination
import app.destination.Destination
import app.destination.DiscountsDestination
import app.destination.LanroDex
import app.destination.ListDestination
import app.destination.OtherListDestination
import app.destination.PaymentMethodsDestination
import app.destination.SelvaTecAccountDestination
import app.navigation.extensions.requireNavigator
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.payment8.error.PaymentError
import com.dormeria.passenger.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import viewutils.setVisible

/**
 * The payment overview (OverviewDestination): a row for each payment option the operator offers, each
 * leading to its own screen; the credits row may offer a choice first.
 */
class PaymentMenuFragment : BaseBindingFragment<FragmentPaymentBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaymentBinding = FragmentPaymentBinding::inflate

    override val toolbar: Toolbar get() = binding.includedBinding.toolbarLayout.toolbar.apply { setTitle(R.string.payments_menu_title) }

    /**
     * The view model is scoped to the fragment, so it outlives view recreation and keeps its
     * loaded items while only the subscriptions are renewed.
     */
    private val viewModel: FormPhase by viewModels { PaymentMenuViewModelFactory }
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row tap goes straight to the view model as its PaymentOptionEvent, and the fragment
        // does not interpret it.
        val adapter = PaymentOptionsAdapter(viewModel::handleClick)
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
        with(viewModel) {
            // Inside with(viewModel), each observeX call is the view model's stream, and each bind
            // adds one subscription to disposables.
            bind(observeItems()) { adapter.setPaymentItems(it) }
            bind(observeLoading()) { binding.includedBinding.appProgressBar.setVisible(it) }
            bind(observeEventA()) { navigate(CreditsDestination) }
            bind(observeEventB()) { navigate(DiscountsDestination(null)) }
            bind(observeEventC()) { navigate(PaymentMethodsDestination) }
            bind(observeEventD()) { navigate(SelvaTecAccountDestination(SelvaTecAccountDestination.SelvaTecAccountRedirection.BACK)) }
            bind(observeEventE()) { navigate(LanroDex) }
            bind(observeEventF()) { navigate(OtherListDestination) }
            bind(observeEventG()) { navigate(ListDestination) }
            // Purchase options and errors need a dialog and a context, so they go to the
            // fragment's own handlers rather than to a destination.
            bind(observeSepaEvents(), ::showPurchaseOptions)
            bind(observeCardEvents(), ::showError)
        }
    }

    // Back from a screen it opened (a purchase, a saved method), the overview loads again; its first load is the
    // view model's own.
    private var resumedBefore = false

    /**
     * Trace: the first resume finds the flag false and only sets it. A later resume, such as the
     * one after returning from the cards screen, finds it true and calls refresh. The flag belongs
     * to the fragment instance, so a recreated view does not reset it.
     */
    override fun onResume() {
        super.onResume()
        if (resumedBefore) viewModel.refresh() else resumedBefore = true
    }

    override fun onDestroyView() {
        // clear, not dispose, leaves the container usable, so the next onViewCreated can add new
        // subscriptions to it.
        disposables.clear()
        super.onDestroyView()
    }

    private fun <T : Any> bind(values: Observable<T>, onValue: (T) -> Unit) {
        // Observing on the main thread lets handlers that touch views run safely whatever thread
        // the stream emits on.
        disposables.add(values.observeOn(AndroidSchedulers.mainThread()).subscribe(onValue))
    }

    private fun navigate(destination: Destination) = requireNavigator().navigate(destination)

    private fun showPurchaseOptions(purchaseOptions: PurchaseOptions) {
        val options = purchaseOptions.options
        // The labels come from options in the same order, so the tapped index which maps back to
        // options[which] and its event.
        AlertDialog.Builder(requireContext())
            .setItems(options.map { it.text.resolve(requireContext()) }.toTypedArray()) { _, which ->
                viewModel.handleClick(options[which].onClickEvent)
            }
            .show()
    }

    private fun showError(error: PaymentError) {
        // This when is exhaustive over the sealed type, and Api is its only case.
        val message = when (error) {
            is PaymentError.Api -> error.message
        }
        // Pressing OK sends Retry back to the view model, so closing the error also starts a new
        // attempt.
        AlertDialog.Builder(requireContext())
            .setMessage(message.resolve(requireContext()))
            .setPositiveButton(R.string.dls_ok) { _, _ -> viewModel.handleClick(PaymentOptionEvent.Retry) }
            .show()
    }
}

/** Builds the payment menu's view model from the app's payment component. */
object PaymentMenuViewModelFactory : ViewModelProvider.Factory {
    /**
     * The factory ignores modelClass and returns the same view model for any request, which is why
     * the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val payments = PaymentComponent.instance
        return PaymentMenuViewModel(payments.paymentOptionsLoader, payments.paymentFlowNavigator) as T
    }
}
