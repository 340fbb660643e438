/*
 * Publishes whether the failed-payments tab should show: the state starts false, and after one
 * fetch in viewModelScope it becomes true when that fetch returns any rides.
 */
package app.payments.failed

import androidx.lifecycle.viewModelScope
import app.payment.RidesWithFailedPaymentsSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FailedPaymentsViewModel(
    private val getRidesWithFailedPaymentsAction: RidesWithFailedPaymentsSource
) : PaymentsViewModel() {
    /**
     * The false start keeps the tab hidden until the fetch completes.
     */
    private val stateFlow = MutableStateFlow(PaymentsState(false))

    override fun getBookedRidesState(): StateFlow<PaymentsState> = stateFlow

    init {
        viewModelScope.launch {
            val shouldShowFailedPaymentsTab = getRidesWithFailedPaymentsAction.fetch().isNotEmpty()
            stateFlow.emit(PaymentsState(shouldShowFailedPaymentsTab))
        }
    }
}
