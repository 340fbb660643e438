/*
 * Base view model whose subclasses publish the current PaymentsState as a StateFlow.
 */
package app.payments.failed;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.StateFlow;

public abstract class PaymentsViewModel extends ViewModel {

    public abstract StateFlow<PaymentsState> getBookedRidesState();

}
