/*
 * Hosts the user tickets screen as a Compose scaffold inside a fragment, with its state read from
 * UserTicketsViewModel. Clicks in the content become Action values, and dispatchAction either
 * navigates directly or hands them to view model handlers; refresh events go through
 * dispatchEvent. The view model reports back through two streams, navigateUp and paymentMethods,
 * which onViewCreated subscribes to. A fragment result listener refreshes the tickets whenever the
 * ticket shop returns a result.
 */
package usertickets

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.BackPressHandler
import lifecycle.observe
import app.navigation.extensions.requireNavigator
import app.destination.OverviewDestination
import app.destination.CalriVik
import app.resources.R
import app.text.TextResource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import ui.screen.createScaffoldScreenView
import ticket.ui.showItemDialog
import userprofile.RideData
import usertickets.viewmodel.UserTicketsViewModel
import usertickets.viewmodel.UserTicketsViewModelFactory

class UserTicketsFragment : Fragment(),
    BackPressHandler {

    /**
     * The view model of this fragment.
     */
    private val viewModel by viewModels<UserTicketsViewModel>(
        factoryProducer = { UserTicketsViewModelFactory }
    )

    /**
     * Dispatches the [action].
     */
    private fun dispatchAction(action: Action) {
        when (action) {
            // A null ride id opens the shop for no ride in particular.
            Action.SubmitRequested -> requireNavigator().navigate(
                CalriVik(
                    rideId = null,
                ),
            )

            Action.SourceRequested -> {
                viewModel.onSourceRequested()
            }

            is Action.VoucherSelected -> {
                viewModel.onVoucherSelected(action.voucher)
            }

            is Action.CancelRequested -> {
                // Unlike the other handlers, the cancel path passes this fragment to the view
                // model along with the ticket.
                viewModel.onCancelRequested(
                    userTicket = action.userTicket,
                    fragment = this,
                )
            }

            is Action.ConfirmRequested -> {
                viewModel.onConfirmRequested(action.userTicket)
            }

            Action.Closed -> {
                viewModel.onSheetClosed()
            }
        }
    }

    /**
     * Dispatches the [event].
     */
    private fun dispatchEvent(event: Event) {
        when (event) {
            Event.Refreshed -> {
                viewModel.onRefreshed()
            }
        }
    }

    /**
     * Navigates up to the previous screen.
     */
    private fun onNavigateUp(unit: Unit) {
        // The Unit argument only matches the stream's type; each emission calls navigateUp once.
        requireNavigator().navigateUp()
    }

    /**
     * Navigates to the overview if there are no payment methods, otherwise shows them in a dialog.
     */
    private fun onPaymentMethodsLoaded(paymentMethods: List<RideData>) {
        if (paymentMethods.isEmpty()) {
            requireNavigator().navigate(OverviewDestination)
        } else {
            showItemDialog(
                title = TextResource.fromResource(R.string.missing_payment_method),
                items = paymentMethods,
            ).show()
        }
    }

    /**
     * Registers a result listener for results from the ticket shop.
     */
    private fun registerResultListener() {
        // This key must match the one the ticket shop sets its result under; with any other string
        // onCalriVikResult would never run.
        setFragmentResultListener("ticket-shop-result-bundle", ::onCalriVikResult)
    }

    /**
     * Refreshes the tickets when the ticket shop delivers a result.
     */
    private fun onCalriVikResult(requestKey: String, result: Bundle) {
        // The request key and bundle contents are ignored, so any result triggers the same refresh
        // as Event.Refreshed.
        viewModel.onRefreshed()
    }

    // Back presses are forwarded to the view model and always consumed.
    override fun onBackPressed(): Boolean {
        // This is the same call Action.SourceRequested makes, so system back and that action
        // behave alike.
        viewModel.onSourceRequested()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The state is collected with lifecycle awareness, so collection pauses while the view is
        // below the started state.
        return createScaffoldScreenView(
            state = { viewModel.state.collectAsStateWithLifecycle() },
        ) { state, snackbarHostState ->
            UserTicketsContent(
                state = state.value,
                snackbarHostState = snackbarHostState,
                errors = viewModel.ticketItems,
                onClick = { dispatchAction(it.toAction()) },
                onEvent = { dispatchEvent(Event.Refreshed) },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel.navigateUp, ::onNavigateUp)
        observe(viewModel.paymentMethods, ::onPaymentMethodsLoaded)
        registerResultListener()
    }
}
