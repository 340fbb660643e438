/*
 * Sets up the PayPal list screen. The view model is built by an inline factory from the shared
 * payment component, and onViewCreated binds its streams to the list, the empty group, the
 * progress bar, an error dialog and the navigator. The add button calls onAddClicked. A remove tap
 * first opens a confirmation dialog, and only its positive button reaches onDeleteClicked.
 */
package app.paypal2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.base.viewmodel.BaseBindingFragment
import app.dialog.showErrorDialog
import app.lifecycle.observe
import app.navigation.extensions.requireNavigator
import app.payment2.PaymentComponent
import com.dormeria.passenger.R
import dialog.AlertDialogBuilder
import errors.ErrorCode
import ui.binding2.CoordinatorScreenBinding
import viewutils.setVisible

/**
 * The PayPal list (OtherListDestination): the user's PayPal accounts with a button to remove each, the empty state
 * when there are none, and a button that opens the screen to add one.
 */
class PaypalListFragment : BaseBindingFragment<CoordinatorScreenBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CoordinatorScreenBinding =
        CoordinatorScreenBinding::inflate

    override val toolbar: Toolbar get() = binding.appBar.toolbarLayout.toolbar.apply { setTitle(R.string.paypal_list_title) }

    /**
     * viewModels creates the view model only once per fragment scope, so this initializer does not
     * run again when the view is recreated.
     */
    private val viewModel: BaseViewModel by viewModels {
        viewModelFactory {
            initializer<BaseViewModel> {
                val payments = PaymentComponent.instance
                PaymentMethodsViewModel(payments.paymentRouter, payments.receiptStore, payments.paymentRequestType)
            }
        }
    }

    /**
     * The adapter calls back with the account's id and display name. The name appears only in the
     * dialog, and the id goes to the view model.
     */
    private val adapter = PaymentMethodsAdapter(::confirmDelete)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty-state text is set once here, and the emptyItems stream only toggles the
        // group's visibility.
        binding.title.setText(R.string.paypal_list_empty)
        binding.list.adapter = adapter
        binding.fab.setOnClickListener { viewModel.onAddClicked() }
        observe(viewModel.items, adapter::setItems)
        observe(viewModel.emptyItems, binding.group::setVisible)
        observe(viewModel.loading, binding.appBar.appProgressBar::setVisible)
        // The error dialog gets onLoadItemsRequested as its callback, so it can request a new
        // load.
        showErrorDialog(viewModel.effects, viewModel::onLoadItemsRequested)
        // requireNavigator() is evaluated once, when the method reference is created, so every
        // destination goes to that navigator.
        observe(viewModel.destinations, requireNavigator()::navigate)
    }

    /** Asks before the account [name] is removed. */
    private fun confirmDelete(id: String, name: String) {
        // The cancel button has no listener, so it only closes the dialog and removes nothing.
        AlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.paypal_delete_message, name))
            .setPositiveButton(ErrorCode.delete) { _, _ -> viewModel.onDeleteClicked(id) }
            .setNegativeButton(ErrorCode.cancel, null)
            .show()
    }
}
