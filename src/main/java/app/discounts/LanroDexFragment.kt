package app.discounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import api.client.ApiServiceProvider
import app.api3.PaymentService
import app.base.viewmodel.showDatePicker
import app.format.TimeModule
import app.payment2.PaymentComponent
import app.ui.composables.TopAppBar
import discount.DiscountTypesRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ui.screen.createScaffoldScreenView
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * The personal discounts (passes) screen of the LanroDex destination: the passes the operator sells, the chosen
 * one's start date (changeable when the operator doesn't fix it) and the payment box that buys it. It closes once
 * a purchase went through.
 */
class LanroDexFragment : Fragment() {

    private val viewModel: BaseLanroDexViewModel by viewModels { LanroDexViewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        createScaffoldScreenView(
            state = { viewModel.uiState.collectAsState() },
            content = { state, snackbarHostState ->
                PersonalDiscountContent(
                    state = state.value,
                    snackbarHostState = snackbarHostState,
                    errors = viewModel.title.filterNotNull(),
                    onClick = ::handleAction,
                )
            },
            topBar = {
                TopAppBar(title = stringResource(R.string.cu_screen_title_passes)) { requireActivity().onBackPressed() }
            },
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { viewModel.dismissFlow.collect { requireActivity().onBackPressed() } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.retryFlow.collect { pickStartDate() } }
    }

    private fun handleAction(action: LanroDexAction) = when (action) {
        is LanroDexAction.DiscountSelected -> viewModel.selectDiscount(action.item)
        is LanroDexAction.SubmitPurchase -> viewModel.purchasePersonalDiscount(action.paymentMethod, this)
        LanroDexAction.RetryClicked -> viewModel.resetSelection()
    }

    // The picker gives the chosen day as UTC midnight; the pass starts at that day's start here.
    private fun pickStartDate() = parentFragmentManager.showDatePicker(getString(R.string.cu_valid_from_picker_title)) {
        val day = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
        viewModel.selectDate(day.atStartOfDay(ZoneId.systemDefault()).toInstant())
    }
}

/** Builds the screen's view model from the app's API, payment component and clock. */
internal object LanroDexViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val payments = PaymentComponent.get()
        val time = TimeModule.get()
        return LanroDexViewModel(
            DiscountTypesRepository(PaymentService(ApiServiceProvider.get().service)),
            payments.paymentFlowNavigator,
            payments.paymentStatusProvider,
            time.getTimeFormatter(),
            time.getTimeProvider(),
        ) as T
    }
}
